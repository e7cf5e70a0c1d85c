// Stands in for AndroidX RenderScript support (androidx.renderscript): the 2D shape of an allocation.
package androidx.renderscript;

/**
 * Dimensions below 1 throw IllegalArgumentException here, RSInvalidStateException in real
 * RenderScript.
 */
public class Type extends BaseObj {

    private final Element element;
    private final int x;
    private final int y;

    private Type(Element element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
    }

    public static Type createXY(RenderScript rs, Element e, int dimX, int dimY) {
        rs.validate();
        if (dimX < 1 || dimY < 1) {
            throw new IllegalArgumentException("Dimensions must be at least 1");
        }
        return new Type(e, dimX, dimY);
    }

    public Element getElement() {
        return element;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
