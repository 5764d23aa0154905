/*
 * Reacts to a true capture event from the view model: it animates the logoImg view, resets the
 * event to FALSE, then takes a photo through the CameraFragment. When the camera is ready, not
 * recording and not in continuous-picture focus mode, it first asks for autofocus and lets
 * CameraFocusCallback take the photo; otherwise it takes the photo at once.
 */
package app.camera;

import android.hardware.Camera;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.Application;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureObserver implements Observer {

    public final CameraFragment owner;

    public CaptureObserver(CameraFragment cameraFragment) {
        this.owner = cameraFragment;

    }

    @Override

    public final void onChanged(Object obj) {
        CameraFragment cameraFragment = owner;
        Boolean bool = (Boolean) obj;

        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");

        Intrinsics.checkNotNullExpressionValue(bool, "capture");

        // FALSE does nothing, including the reset written below.
        if (bool) {
            MainViewModel mainViewModel = cameraFragment.viewModel;

            if (mainViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;

            }
            CameraBinding cameraBinding = cameraFragment.binding;

            if (cameraBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");

                throw null;

            }
            ImageView imageView = cameraBinding.logoImg;

            Intrinsics.checkNotNullExpressionValue(imageView, "binding.mainCaptureBtn");

            mainViewModel.animateClick(imageView);
            MainViewModel viewModel = cameraFragment.viewModel;

            if (viewModel == null) {

                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;
            }

            try {

                // The reset stops a redelivered true from taking a second photo. A setValue
                // failure is recorded, and the capture still goes ahead.
                viewModel.captureEvent.setValue(Boolean.FALSE);

            } catch (Exception exception) {

                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }

            try {

                MainViewModel currentViewModel = cameraFragment.viewModel;

                if (currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                    throw null;
                }

                // Nothing is taken while the camera is not ready or getCamera2 returns null.
                if (currentViewModel.isCameraReady() && cameraFragment.getCamera2() != null) {

                    // While recording, autofocus is skipped and control falls through to the
                    // direct takePhoto call.
                    if (!cameraFragment.recording) {

                        Camera camera = cameraFragment.getCamera2();

                        Intrinsics.checkNotNull(camera);

                        // Example: with focus mode auto, autofocus runs and the method returns,
                        // leaving the photo to the callback. With continuous-picture, takePhoto
                        // runs at once.
                        if (!Intrinsics.areEqual(camera.getParameters().getFocusMode(), "continuous-picture")) {

                            Camera autoFocusCamera = cameraFragment.getCamera2();

                            Intrinsics.checkNotNull(autoFocusCamera);

                            autoFocusCamera.autoFocus(new CameraFocusCallback(cameraFragment));

                            return;

                        }

                    }

                    cameraFragment.takePhoto();

                }

            } catch (Exception exception) {

                // Camera errors, such as a failing getParameters or autoFocus, are recorded
                // instead of propagating out of onChanged.
                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }

        }

    }

}
