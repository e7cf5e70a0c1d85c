// Stands in for AndroidX RenderScript support (androidx.renderscript): bicubic resize of the input into the output allocation's size.
package androidx.renderscript;

/**
 * Resizes in plain Java by cubic convolution (a = -0.5) over the 4x4 nearest source pixels,
 * sampling at pixel centres and repeating edge pixels; forEach_bicubic reads the allocation last
 * given to setInput, and each channel is rounded and clamped to 0-255.
 */
public class ScriptIntrinsicResize extends BaseObj {

    private Allocation input;

    private ScriptIntrinsicResize() {
    }

    public static ScriptIntrinsicResize create(RenderScript rs) {
        rs.validate();
        return new ScriptIntrinsicResize();
    }

    public void setInput(Allocation ain) {
        input = ain;
    }

    public void forEach_bicubic(Allocation aout) {
        checkValid();
        input.checkValid();
        aout.checkValid();
        int inWidth = input.width();
        int inHeight = input.height();
        int outWidth = aout.width();
        int outHeight = aout.height();
        float scaleX = (float) inWidth / outWidth;
        float scaleY = (float) inHeight / outHeight;
        float[] wx = new float[4];
        float[] wy = new float[4];
        for (int y = 0; y < outHeight; y++) {
            float sy = (y + 0.5f) * scaleY - 0.5f;
            int y0 = (int) Math.floor(sy);
            weights(sy - y0, wy);
            for (int x = 0; x < outWidth; x++) {
                float sx = (x + 0.5f) * scaleX - 0.5f;
                int x0 = (int) Math.floor(sx);
                weights(sx - x0, wx);
                float[] sum = new float[4];
                for (int j = 0; j < 4; j++) {
                    int py = Math.max(0, Math.min(inHeight - 1, y0 - 1 + j));
                    for (int i = 0; i < 4; i++) {
                        int px = Math.max(0, Math.min(inWidth - 1, x0 - 1 + i));
                        int c = input.pixels[py * inWidth + px];
                        float w = wx[i] * wy[j];
                        for (int ch = 0; ch < 4; ch++) {
                            sum[ch] += w * ((c >>> (24 - 8 * ch)) & 0xff);
                        }
                    }
                }
                int c = 0;
                for (int ch = 0; ch < 4; ch++) {
                    c |= Allocation.clamp(sum[ch]) << (24 - 8 * ch);
                }
                aout.pixels[y * outWidth + x] = c;
            }
        }
    }

    /** Cubic convolution weights (a = -0.5) of the 4 samples around a point t in [0, 1) past the second one. */
    private static void weights(float t, float[] w) {
        w[0] = cubic(t + 1);
        w[1] = cubic(t);
        w[2] = cubic(1 - t);
        w[3] = cubic(2 - t);
    }

    private static float cubic(float d) {
        float a = -0.5f;
        d = Math.abs(d);
        if (d <= 1) {
            return ((a + 2) * d - (a + 3)) * d * d + 1;
        }
        if (d < 2) {
            return ((a * d - 5 * a) * d + 8 * a) * d - 4 * a;
        }
        return 0;
    }
}
