// Stands in for CameraX alpha's CameraX: binds use cases to a lifecycle, with a plain stand-in for the camera device.
package androidx.camera.core;

import android.view.Surface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera starts for a lifecycle's use cases when the lifecycle starts, and they are unbound
 * when it is destroyed. Called on the main thread.
 */
public final class CameraX {

    public enum LensFacing {
        FRONT,
        BACK
    }

    private static final Map<LifecycleOwner, Binding> bindings = new HashMap<>();

    private CameraX() {
    }

    public static void bindToLifecycle(LifecycleOwner lifecycleOwner, UseCase... useCases) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        Binding binding = bindings.get(lifecycleOwner);
        boolean newBinding = binding == null;
        if (newBinding) {
            binding = new Binding(lifecycleOwner);
            bindings.put(lifecycleOwner, binding);
        }
        for (UseCase useCase : useCases) {
            if (useCase.isBound()) {
                throw new IllegalArgumentException("Use case already bound");
            }
            useCase.onBind();
            binding.useCases.add(useCase);
            if (!newBinding && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                useCase.onCameraStarted();
            }
        }
        if (newBinding) {
            // Adding the observer replays the events up to the current state, so an already
            // started lifecycle starts the camera at once.
            lifecycle.addObserver(binding);
        }
    }

    public static void unbindAll() {
        for (Binding binding : new ArrayList<>(bindings.values())) {
            binding.unbind();
        }
    }

    /** The sensor is mounted at 90 degrees on the back and 270 on the front. */
    static int relativeRotationDegrees(LensFacing lensFacing, int targetRotation) {
        int displayDegrees;
        switch (targetRotation) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                displayDegrees = 0;
        }
        if (lensFacing == LensFacing.FRONT) {
            return (270 + displayDegrees) % 360;
        }
        return (90 - displayDegrees + 360) % 360;
    }

    private static final class Binding implements LifecycleEventObserver {
        private final LifecycleOwner lifecycleOwner;
        private final List<UseCase> useCases = new ArrayList<>();

        Binding(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                for (UseCase useCase : new ArrayList<>(useCases)) {
                    useCase.onCameraStarted();
                }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                unbind();
            }
        }

        void unbind() {
            lifecycleOwner.getLifecycle().removeObserver(this);
            bindings.remove(lifecycleOwner);
            for (UseCase useCase : useCases) {
                useCase.onUnbind();
            }
            useCases.clear();
        }
    }
}
