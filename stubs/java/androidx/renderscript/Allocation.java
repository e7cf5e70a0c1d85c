// Stands in for AndroidX RenderScript support (androidx.renderscript): a 2D RGBA pixel buffer (premultiplied), filled from and copied to bitmaps.
package androidx.renderscript;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Keeps one premultiplied ARGB int per pixel in a Java array; createFromBitmap premultiplies the
 * bitmap's pixels, and copyTo unpremultiplies them with rounding and writes alpha 0 as transparent
 * black.
 */
public class Allocation extends BaseObj {

    private final Type type;
    /** Premultiplied ARGB, row by row. */
    final int[] pixels;

    private Allocation(Type type) {
        this.type = type;
        pixels = new int[type.getX() * type.getY()];
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        rs.validate();
        return new Allocation(type);
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
        Allocation allocation = createTyped(rs, Type.createXY(rs, Element.U8_4(rs), b.getWidth(), b.getHeight()));
        b.getPixels(allocation.pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int[] pixels = allocation.pixels;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = Color.alpha(c);
            pixels[i] = Color.argb(a, Color.red(c) * a / 255, Color.green(c) * a / 255, Color.blue(c) * a / 255);
        }
        return allocation;
    }

    public Type getType() {
        return type;
    }

    public Element getElement() {
        return type.getElement();
    }

    public void copyTo(Bitmap b) {
        checkValid();
        int width = type.getX();
        int height = type.getY();
        if (b.getWidth() != width || b.getHeight() != height) {
            // Real RenderScript throws RSIllegalArgumentException here, which is no
            // IllegalArgumentException.
            throw new IllegalArgumentException("Bitmap size does not match the allocation");
        }
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = Color.alpha(c);
            out[i] = a == 0 ? 0 : Color.argb(a, unpremultiply(Color.red(c), a),
                    unpremultiply(Color.green(c), a), unpremultiply(Color.blue(c), a));
        }
        b.setPixels(out, 0, width, 0, 0, width, height);
    }

    private static int unpremultiply(int c, int a) {
        return Math.min(255, (c * 255 + a / 2) / a);
    }

    int width() {
        return type.getX();
    }

    int height() {
        return type.getY();
    }

    static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
