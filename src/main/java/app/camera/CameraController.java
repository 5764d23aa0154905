/*
 * Opens the first camera, applies focus and white-balance settings, then hands the camera to the
 * GPUImageView's renderer with a rotation and mirroring that match the screen orientation. The
 * activity and gpuView fields must be set before startCamera is called, since both are
 * dereferenced there. The settings map is read under key 0 for the white-balance mode. If the
 * camera cannot be opened, a toast is shown and nothing else is configured.
 */
package app.camera;

import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * Class which controls the use of the camera
 */
public final class CameraController {

    /**
     * Keyed by integer; startCamera reads only key 0, and passes a non-empty value for it to
     * setWhiteBalance.
     */
    public final HashMap<Integer, String> settings;

    public PrepareActivity activity;

    public GPUImageView gpuView;

    public Camera camera;

    /**
     * Constructor for the CameraController
     *
     * @param activity the activity used as the local context
     */
    public CameraController(PrepareActivity activity) {
        this.activity = activity;
        settings = new HashMap<>();
        new HashMap<>();

        try {
            // Check how many cameras there are
            Camera.getNumberOfCameras();
        } catch (Exception e) {
            // Report the error
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Method to start the camera
     */
    public final void startCamera() {

        // Camera.open throws when the camera is missing or already in use; the early return stops
        // the rest of the method from using a camera that was never opened, and the camera field
        // keeps its previous value.
        try {
            // Try to open the first camera
            camera = Camera.open(0);
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to open the camera", Toast.LENGTH_LONG).show();
            return;
        }

        // Get the camera parameters
        Camera.Parameters camera_params = camera.getParameters();

        // Set the appropriate focus mode
        if (camera_params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            camera_params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        boolean supports_white_balance = false;

        if (camera != null) {
            try {
                List<String> supportedWhiteBalance = camera.getParameters().getSupportedWhiteBalance();
                supports_white_balance = supportedWhiteBalance != null
                        && supportedWhiteBalance.size() > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The stored mode is applied only when the camera reports at least one supported
        // white-balance mode and the setting for key 0 is a non-empty string; otherwise the
        // camera's own default stays.
        if (supports_white_balance && settings.get(0) != null && settings.get(0).length() > 0) {
            camera_params.setWhiteBalance(settings.get(0));
        }

        if (camera != null) {
            // Set the parameters
            camera.setParameters(camera_params);
        }

        // Create a variable for the current orientation
        int current_orientation = 0;
        // Get the window manager of the activity
        WindowManager window_manager = activity.getWindowManager();
        // Assign the display to a local variable
        Display display = window_manager.getDefaultDisplay();

        // Get the direction the phone is facing
        switch (display.getRotation()) {
            // Surface rotation constants become degrees so they can be combined with the sensor
            // orientation below; an unexpected value leaves 0.
            case Surface.ROTATION_0:
                current_orientation = 0;
                break;
            case Surface.ROTATION_90:
                current_orientation = 90;
                break;
            case Surface.ROTATION_180:
                current_orientation = 180;
                break;
            case Surface.ROTATION_270:
                current_orientation = 270;
                break;
            default:
                break;
        }

        Camera.CameraInfo camera_info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, camera_info);

        // Front cameras add the screen rotation and back cameras subtract it; the +360 keeps the
        // back-camera result from going negative. Example: a back camera with sensor orientation
        // 90 and screen rotation 90 gives 90 - 90 + 360 = 360.
        int degrees = (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ?
                camera_info.orientation + current_orientation :
                camera_info.orientation - current_orientation + 360;

        // Reduces the sum to 0..359; the example above gives 360 % 360 = 0, which maps to
        // Rotation.NORMAL below.
        int display_orientation = degrees % 360;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(0, cameraInfo);
        // Front-camera frames are mirrored horizontally when the rotation is handed to the
        // renderer.
        boolean flipHorizontal = cameraInfo
                .facing == Camera.CameraInfo.CAMERA_FACING_FRONT;



        GPUImage gpuImage = gpuView.getGPUImage();
        Camera camera = this.camera;
        GPUImageRenderer renderer = gpuImage.getRenderer();

        gpuView.setRenderMode(1);
        // Connects the camera's preview to the renderer's surface texture, so preview frames feed
        // the GPU filter chain.
        renderer.setUpSurfaceTexture(camera);

        Rotation imageRotation = Rotation.NORMAL;

        // Any value other than 90, 180 or 270, in practice 0, keeps Rotation.NORMAL.
        switch (display_orientation) {
            case 90:
                imageRotation = Rotation.ROTATION_90;
                break;
            case 180:
                imageRotation = Rotation.ROTATION_180;
                break;
            case 270:
                imageRotation = Rotation.ROTATION_270;
                break;
        }

        // Applies the rotation and the horizontal mirror for front cameras; the vertical flip is
        // never used.
        renderer.setRotation(imageRotation, flipHorizontal, false);
    }
}
