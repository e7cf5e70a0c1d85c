// Stands in for AndroidX RenderScript support (androidx.renderscript): multiplies each RGBA pixel by a 4x4 colour matrix.
package androidx.renderscript;

import android.graphics.Color;

/**
 * Multiplies each pixel's red, green, blue and alpha by a column-major 4x4 matrix, identity until
 * set, rounding and clamping each result to 0-255.
 */
public class ScriptIntrinsicColorMatrix extends BaseObj {

    private final Matrix4f matrix = new Matrix4f(new float[] {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1});

    private ScriptIntrinsicColorMatrix() {
    }

    public static ScriptIntrinsicColorMatrix create(RenderScript rs, Element e) {
        rs.validate();
        return new ScriptIntrinsicColorMatrix();
    }

    public void setColorMatrix(Matrix4f m) {
        System.arraycopy(m.mat, 0, matrix.mat, 0, 16);
    }

    /** out = matrix * (r, g, b, a) of each pixel. */
    public void forEach(Allocation ain, Allocation aout) {
        checkValid();
        ain.checkValid();
        aout.checkValid();
        if (ain.pixels.length != aout.pixels.length) {
            throw new IllegalArgumentException("Input and output sizes differ");
        }
        float[] m = matrix.mat;
        for (int i = 0; i < ain.pixels.length; i++) {
            int c = ain.pixels[i];
            float r = Color.red(c);
            float g = Color.green(c);
            float b = Color.blue(c);
            float a = Color.alpha(c);
            aout.pixels[i] = Color.argb(
                    Allocation.clamp(m[3] * r + m[7] * g + m[11] * b + m[15] * a),
                    Allocation.clamp(m[0] * r + m[4] * g + m[8] * b + m[12] * a),
                    Allocation.clamp(m[1] * r + m[5] * g + m[9] * b + m[13] * a),
                    Allocation.clamp(m[2] * r + m[6] * g + m[10] * b + m[14] * a));
        }
    }
}
