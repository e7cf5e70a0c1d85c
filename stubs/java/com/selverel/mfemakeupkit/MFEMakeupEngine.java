// Stands in for the makeup SDK's engine: shows the photo or the camera frame in the attached view, without makeup.
package com.selverel.mfemakeupkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.WindowManager;

import com.selverel.mfemakeupkit.camera.MFEAndroidCameraErrorCallback;
import com.selverel.mfemakeupkit.camera.MFEAndroidCameraParameters;
import com.selverel.mfemakeupkit.data.MFEMakeupRenderingParameters;
import com.selverel.mfemakeupkit.data.MFETrackingData;
import com.selverel.mfemakeupkit.effects.MFEMakeupLook;
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialController;
import com.selverel.mfemakeupkit.widgets.MFEMakeupView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MFEMakeupEngine {
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    private static final int JPEG_QUALITY = 90;

    private static Handler sharedWorker;

    private final MFEMakeupEngineErrorCallback errorCallback;
    private MFEMakeupView makeupView;
    private MFEAndroidCameraParameters cameraParameters = new MFEAndroidCameraParameters();
    private MFEAndroidCameraErrorCallback cameraErrorCallback;
    private MFEMakeupLook makeupLook;
    private MFEMakeupRenderingParameters makeupRenderingParameters;
    private MFEMakeupTutorialController makeupTutorialController;
    private Camera camera;
    private volatile Bitmap frame;

    public enum Region {
        US,
        Europe,
        China
    }

    public interface MFEMakeupEngineErrorCallback {
        void onMakeupEngineError(ArrayList<Throwable> errors);
    }

    public interface MFEMakeupEngineLoadResourcesCallback {
        void onMFEMakeupFinishedLoadResources();
    }

    public interface MFEMakeupEngineImageProcessedCallback {
        void onMFEMakeupFinishedProcessingImage(MFETrackingData trackingData);
    }

    public interface MFEMakeupEngineCaptureOutputCompletionHandler {
        void onMFEMakeupFinishedCaptureOutput(Bitmap outputImage, Bitmap contentImage);
    }

    public MFEMakeupEngine(Context context, Region region, MFEMakeupEngineErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    private static synchronized Handler worker() {
        if (sharedWorker == null) {
            HandlerThread thread = new HandlerThread("MFEMakeupEngine");
            thread.start();
            sharedWorker = new Handler(thread.getLooper());
        }
        return sharedWorker;
    }

    public void loadResources(Context context, final MFEMakeupEngineLoadResourcesCallback callback) {
        worker().post(() -> {
            if (callback != null) {
                callback.onMFEMakeupFinishedLoadResources();
            }
        });
    }

    public void attachMakeupView(MFEMakeupView view) {
        if (makeupView != null) {
            makeupView.setOnHiddenListener(null);
        }
        makeupView = view;
        if (view != null) {
            view.setOnHiddenListener(() -> worker().post(this::releaseCamera));
            view.showFrame(frame);
        }
    }

    public void setCameraParameters(Context context, MFEAndroidCameraParameters cameraParameters) {
        this.cameraParameters = cameraParameters;
    }

    public void setCameraErrorCallback(MFEAndroidCameraErrorCallback cameraErrorCallback) {
        this.cameraErrorCallback = cameraErrorCallback;
    }

    public MFEMakeupLook getMakeupLook() {
        return makeupLook;
    }

    public void setMakeupLook(MFEMakeupLook makeupLook) {
        this.makeupLook = makeupLook;
    }

    public void setMakeupRenderingParameters(MFEMakeupRenderingParameters makeupRenderingParameters) {
        this.makeupRenderingParameters = makeupRenderingParameters;
    }

    public void setMakeupTutorialController(MFEMakeupTutorialController makeupTutorialController) {
        this.makeupTutorialController = makeupTutorialController;
    }

    public void startRunningWithCamera(final Context context) {
        final int displayRotation = displayRotation(context);
        worker().post(() -> openCamera(displayRotation));
    }

    public void startRunningWithPhoto(final Bitmap photo, final boolean mirrored, final MFETrackingData trackingData,
                                      final MFEMakeupEngineImageProcessedCallback callback) {
        worker().post(() -> {
            releaseCamera();
            if (photo == null || photo.isRecycled()) {
                reportError(new IllegalArgumentException("No photo to process"));
                return;
            }
            Bitmap shown = photo;
            if (mirrored) {
                Matrix matrix = new Matrix();
                matrix.setScale(-1.0f, 1.0f);
                shown = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
            }
            showFrame(shown);
            if (callback != null) {
                callback.onMFEMakeupFinishedProcessingImage(trackingData != null ? trackingData : new MFETrackingData());
            }
        });
    }

    public void captureOutputWithCompletionHandler(final MFEMakeupEngineCaptureOutputCompletionHandler handler) {
        worker().post(() -> {
            Bitmap current = frame;
            Bitmap output = current == null || current.isRecycled() ? null : current.copy(Bitmap.Config.ARGB_8888, false);
            handler.onMFEMakeupFinishedCaptureOutput(output, output);
        });
    }

    private void showFrame(Bitmap bitmap) {
        frame = bitmap;
        MFEMakeupView view = makeupView;
        if (view != null) {
            view.showFrame(bitmap);
        }
    }

    private void reportError(Throwable error) {
        if (errorCallback != null) {
            ArrayList<Throwable> errors = new ArrayList<>();
            errors.add(error);
            errorCallback.onMakeupEngineError(errors);
        }
    }

    private static int displayRotation(Context context) {
        WindowManager windowManager = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void openCamera(int displayRotation) {
        if (camera != null) {
            return;
        }
        boolean front = cameraParameters != null && cameraParameters.isFrontCamera;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && cameraId < 0; i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                cameraId = i;
            }
        }
        if (cameraId < 0) {
            cameraFailed(front ? "No front camera" : "No back camera", null);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = previewSize(parameters);
            parameters.setPreviewSize(size.width, size.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            camera.setPreviewTexture(new SurfaceTexture(0));
            final int width = size.width;
            final int height = size.height;
            final Matrix matrix = new Matrix();
            if (front) {
                matrix.postRotate((info.orientation + displayRotation) % 360);
                matrix.postScale(-1.0f, 1.0f);
            } else {
                matrix.postRotate((info.orientation - displayRotation + 360) % 360);
            }
            camera.addCallbackBuffer(new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8]);
            camera.setPreviewCallbackWithBuffer((data, previewCamera) -> onCameraFrame(data, previewCamera, width, height, matrix));
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            cameraFailed(e.getMessage(), e);
        }
    }

    private static Camera.Size previewSize(Camera.Parameters parameters) {
        Camera.Size best = parameters.getPreviewSize();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (Math.abs(size.width * size.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)
                    < Math.abs(best.width * best.height - PREVIEW_WIDTH * PREVIEW_HEIGHT)) {
                best = size;
            }
        }
        return best;
    }

    private void onCameraFrame(byte[] data, Camera previewCamera, int width, int height, Matrix matrix) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), JPEG_QUALITY, jpeg);
        previewCamera.addCallbackBuffer(data);
        Bitmap raw = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        if (raw != null) {
            showFrame(Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true));
        }
    }

    private void cameraFailed(String message, Throwable exception) {
        if (cameraErrorCallback != null) {
            cameraErrorCallback.onCameraFailedToStart(message, exception);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
