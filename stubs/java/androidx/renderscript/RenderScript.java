// Stands in for AndroidX RenderScript support (androidx.renderscript): the context; the scripts run in plain Java on the calling thread.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private boolean destroyed;

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
        destroyed = true;
    }

    void validate() {
        if (destroyed) {
            throw new IllegalStateException("RenderScript context already destroyed");
        }
    }
}
