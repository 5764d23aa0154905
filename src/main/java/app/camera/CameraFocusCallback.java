/*
 * Autofocus callback that takes the photo once a focus attempt finishes, whether or not it
 * succeeded, since the success flag is ignored.
 */
package app.camera;

import android.hardware.Camera;

import kotlin.jvm.internal.Intrinsics;

public final class CameraFocusCallback implements Camera.AutoFocusCallback {

    public final CameraFragment cameraFragment;


    public CameraFocusCallback(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;

    }


    @Override
    public final void onAutoFocus(boolean z, Camera camera) {
        CameraFragment cameraFragment = this.cameraFragment;
        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
        cameraFragment.takePhoto();
    }
}
