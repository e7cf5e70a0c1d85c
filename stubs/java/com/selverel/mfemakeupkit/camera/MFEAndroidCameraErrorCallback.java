// Stands in for the makeup SDK's camera error callback.
package com.selverel.mfemakeupkit.camera;

public interface MFEAndroidCameraErrorCallback {
    void onCameraFailedToStart(String errorMessage, Throwable exception);
}
