/*
 * Shows the outcome of an autofocus attempt on the fragment's focus icon, picking the success or
 * failure drawable from the callback flag, then starts focusHideTimer.
 */
package app.camera;

import android.hardware.Camera;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.R;

import kotlin.jvm.internal.Intrinsics;

public final class FocusResultCallback implements Camera.AutoFocusCallback {

    public final CameraFragment cameraFragment;

    public FocusResultCallback(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;

    }

    @Override
    public final void onAutoFocus(boolean z, Camera camera) {
        CameraFragment cameraFragment = this.cameraFragment;
        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
        CameraBinding cameraBinding = cameraFragment.binding;

        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");

            throw null;
        }

        cameraBinding.focusImg.setImageResource(z ? R.drawable.focus_succeed : R.drawable.focus_failed);

        // Started only after the drawable is set, each time a focus attempt completes.
        cameraFragment.focusHideTimer.start();

    }
}
