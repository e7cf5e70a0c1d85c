// Stands in for AndroidX RenderScript support (androidx.renderscript): a Gaussian blur of up to 25 px radius.
package androidx.renderscript;

/**
 * Blurs each byte channel of the premultiplied pixels in plain Java with a normalised Gaussian
 * kernel, one horizontal then one vertical pass, repeating edge pixels past the border; the radius
 * starts at 5.
 */
public class ScriptIntrinsicBlur extends BaseObj {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        rs.validate();
        return new ScriptIntrinsicBlur();
    }

    /** 0 < radius <= 25. */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            // Real RenderScript throws RSIllegalArgumentException for this range, which a caller
            // catching IllegalArgumentException would miss.
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25)");
        }
        this.radius = radius;
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    public void forEach(Allocation aout) {
        checkValid();
        input.checkValid();
        aout.checkValid();
        int width = input.width();
        int height = input.height();
        if (aout.width() != width || aout.height() != height) {
            throw new IllegalArgumentException("Input and output sizes differ");
        }
        float[] kernel = kernel();
        int half = kernel.length / 2;
        float[][] channels = new float[4][width * height];
        for (int i = 0; i < input.pixels.length; i++) {
            int c = input.pixels[i];
            for (int ch = 0; ch < 4; ch++) {
                channels[ch][i] = (c >>> (24 - 8 * ch)) & 0xff;
            }
        }
        float[] line = new float[width * height];
        for (int ch = 0; ch < 4; ch++) {
            float[] src = channels[ch];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float sum = 0;
                    for (int k = -half; k <= half; k++) {
                        int sx = Math.max(0, Math.min(width - 1, x + k));
                        sum += kernel[k + half] * src[y * width + sx];
                    }
                    line[y * width + x] = sum;
                }
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    float sum = 0;
                    for (int k = -half; k <= half; k++) {
                        int sy = Math.max(0, Math.min(height - 1, y + k));
                        sum += kernel[k + half] * line[sy * width + x];
                    }
                    src[y * width + x] = sum;
                }
            }
        }
        for (int i = 0; i < aout.pixels.length; i++) {
            int c = 0;
            for (int ch = 0; ch < 4; ch++) {
                c |= Allocation.clamp(channels[ch][i]) << (24 - 8 * ch);
            }
            aout.pixels[i] = c;
        }
    }

    /** Normalised Gaussian weights over [-ceil(radius), ceil(radius)]. */
    private float[] kernel() {
        int half = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * half + 1];
        float total = 0;
        for (int k = -half; k <= half; k++) {
            float w = (float) Math.exp(-(k * k) / (2f * sigma * sigma));
            kernel[k + half] = w;
            total += w;
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= total;
        }
        return kernel;
    }
}
