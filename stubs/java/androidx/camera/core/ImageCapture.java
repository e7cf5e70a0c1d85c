// Stands in for CameraX alpha's ImageCapture: the (stand-in) camera's picture is a plain grey JPEG with the target aspect ratio.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Rational;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picture is written off the main thread; the listener is called on the main thread.
 */
public class ImageCapture extends UseCase {

    private static final int PICTURE_LONG_SIDE = 640;

    public enum CaptureMode {
        MAX_QUALITY,
        MIN_LATENCY
    }

    public enum UseCaseError {
        UNKNOWN_ERROR,
        FILE_IO_ERROR
    }

    public interface OnImageSavedListener {
        void onImageSaved(File file);

        void onError(UseCaseError useCaseError, String message, Throwable cause);
    }

    private final ImageCaptureConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageCapture(ImageCaptureConfig config) {
        this.config = config;
    }

    public void takePicture(final File saveLocation, final OnImageSavedListener listener) {
        if (!isBound()) {
            mainHandler.post(() -> listener.onError(UseCaseError.UNKNOWN_ERROR, "Not bound to a camera", null));
            return;
        }
        new Thread(() -> {
            // The target ratio is width to height as the picture is seen (4:3 when none is set).
            Rational ratio = config.targetAspectRatio;
            float widthToHeight = ratio == null ? 4f / 3f : ratio.floatValue();
            int width = widthToHeight >= 1f ? PICTURE_LONG_SIDE : Math.max(1, Math.round(PICTURE_LONG_SIDE * widthToHeight));
            int height = widthToHeight >= 1f ? Math.max(1, Math.round(PICTURE_LONG_SIDE / widthToHeight)) : PICTURE_LONG_SIDE;
            int quality = config.captureMode == CaptureMode.MAX_QUALITY ? 95 : 75;

            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            try (FileOutputStream out = new FileOutputStream(saveLocation)) {
                if (!picture.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    throw new IOException("The picture could not be encoded");
                }
                mainHandler.post(() -> listener.onImageSaved(saveLocation));
            } catch (IOException e) {
                mainHandler.post(() -> listener.onError(UseCaseError.FILE_IO_ERROR, "Failed to write " + saveLocation, e));
            } finally {
                picture.recycle();
            }
        }, "ImageCapture").start();
    }
}
