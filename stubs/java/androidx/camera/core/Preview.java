// Stands in for CameraX alpha's Preview: hands its listener the texture the (stand-in) camera shows its preview in.
package androidx.camera.core;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;
import android.util.Size;

/**
 * No frames are drawn: the texture stays blank. Its buffer is landscape, as a camera sensor's
 * is, with the target aspect ratio (4:3 when none is set).
 */
public class Preview extends UseCase {

    private static final int TEXTURE_LONG_SIDE = 1280;

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public static final class PreviewOutput {
        private final SurfaceTexture surfaceTexture;
        private final Size textureSize;
        private final int rotationDegrees;

        PreviewOutput(SurfaceTexture surfaceTexture, Size textureSize, int rotationDegrees) {
            this.surfaceTexture = surfaceTexture;
            this.textureSize = textureSize;
            this.rotationDegrees = rotationDegrees;
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        public Size getTextureSize() {
            return textureSize;
        }

        public int getRotationDegrees() {
            return rotationDegrees;
        }
    }

    private final PreviewConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreviewOutputUpdateListener listener;
    private PreviewOutput output;

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    /** A listener set after the camera started gets the current output at once. */
    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
        if (output != null) {
            notifyListener();
        }
    }

    @Override
    void onCameraStarted() {
        if (output != null) {
            return;
        }
        Rational ratio = config.targetAspectRatio;
        int longer = ratio == null ? 4 : Math.max(ratio.getNumerator(), ratio.getDenominator());
        int shorter = ratio == null ? 3 : Math.min(ratio.getNumerator(), ratio.getDenominator());
        Size size = new Size(TEXTURE_LONG_SIDE, Math.max(1, Math.round(TEXTURE_LONG_SIDE * (float) shorter / longer)));

        // Detached, so the TextureView it is handed to can attach it to its own GL context.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.detachFromGLContext();
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());

        output = new PreviewOutput(surfaceTexture, size,
                CameraX.relativeRotationDegrees(config.lensFacing, config.targetRotation));
        notifyListener();
    }

    @Override
    void onUnbind() {
        super.onUnbind();
        output = null;
    }

    private void notifyListener() {
        final OnPreviewOutputUpdateListener currentListener = listener;
        final PreviewOutput currentOutput = output;
        if (currentListener != null) {
            mainHandler.post(() -> currentListener.onUpdated(currentOutput));
        }
    }
}
