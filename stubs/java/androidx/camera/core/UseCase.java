// Stands in for CameraX alpha's UseCase: something bound to the camera for a lifecycle.
package androidx.camera.core;

public abstract class UseCase {

    private boolean bound;

    boolean isBound() {
        return bound;
    }

    void onBind() {
        bound = true;
    }

    /** Called on the main thread once the lifecycle it is bound to has started. */
    void onCameraStarted() {
    }

    void onUnbind() {
        bound = false;
    }
}
