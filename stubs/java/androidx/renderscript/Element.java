// Stands in for AndroidX RenderScript support (androidx.renderscript): the pixel element; only 4 x unsigned 8-bit (RGBA) exists here.
package androidx.renderscript;

public class Element extends BaseObj {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        rs.validate();
        return new Element();
    }
}
