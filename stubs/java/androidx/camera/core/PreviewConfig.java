// Stands in for CameraX alpha's PreviewConfig: which camera a preview uses and the shape and rotation it targets.
package androidx.camera.core;

import android.util.Rational;
import android.view.Surface;

/**
 * Keeps the lens facing, target aspect ratio and rotation set on its builder; unset, they are
 * BACK, no ratio and ROTATION_0.
 */
public final class PreviewConfig {

    final CameraX.LensFacing lensFacing;
    final Rational targetAspectRatio;
    final int targetRotation;

    private PreviewConfig(Builder builder) {
        lensFacing = builder.lensFacing;
        targetAspectRatio = builder.targetAspectRatio;
        targetRotation = builder.targetRotation;
    }

    public static final class Builder {
        private CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
        private Rational targetAspectRatio;
        private int targetRotation = Surface.ROTATION_0;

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

        public PreviewConfig build() {
            return new PreviewConfig(this);
        }
    }
}
