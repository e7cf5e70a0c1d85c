// Stands in for CameraX alpha's ImageCaptureConfig: which camera a capture uses, how, and the shape and rotation it targets.
package androidx.camera.core;

import android.util.Rational;
import android.view.Surface;

/**
 * Keeps the capture mode, lens facing, target aspect ratio and rotation set on its builder; unset,
 * they are MIN_LATENCY, BACK, no ratio and ROTATION_0.
 */
public final class ImageCaptureConfig {

    final ImageCapture.CaptureMode captureMode;
    final CameraX.LensFacing lensFacing;
    final Rational targetAspectRatio;
    final int targetRotation;

    private ImageCaptureConfig(Builder builder) {
        captureMode = builder.captureMode;
        lensFacing = builder.lensFacing;
        targetAspectRatio = builder.targetAspectRatio;
        targetRotation = builder.targetRotation;
    }

    public static final class Builder {
        private ImageCapture.CaptureMode captureMode = ImageCapture.CaptureMode.MIN_LATENCY;
        private CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
        private Rational targetAspectRatio;
        private int targetRotation = Surface.ROTATION_0;

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public Builder setTargetAspectRatio(Rational aspectRatio) {
            targetAspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            targetRotation = rotation;
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig(this);
        }
    }
}
