// Stands in for AndroidX RenderScript support (androidx.renderscript): base of the objects a context creates.
package androidx.renderscript;

public class BaseObj {

    private boolean destroyed;

    public void destroy() {
        destroyed = true;
    }

    void checkValid() {
        if (destroyed) {
            throw new IllegalStateException("Object already destroyed");
        }
    }
}
