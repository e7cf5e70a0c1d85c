// Stands in for AndroidX RenderScript support (androidx.renderscript): a 4x4 float matrix, column-major.
package androidx.renderscript;

public class Matrix4f {

    final float[] mat = new float[16];

    public Matrix4f(float[] dataArray) {
        System.arraycopy(dataArray, 0, mat, 0, 16);
    }

    /** Column x, row y. */
    public float get(int x, int y) {
        return mat[x * 4 + y];
    }
}
