/*
 * Reacts to a true zoomIn event from the view model by animating the settingImg view, resetting
 * the event to FALSE and calling zoomIn on the fragment. FALSE does nothing, including that reset.
 */
package app.camera;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.Application;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomInObserver  implements Observer {

    public final CameraFragment owner;

    public ZoomInObserver(CameraFragment cameraFragment) {
        this.owner = cameraFragment;

    }


    @Override
    public final void onChanged(Object obj) {
        CameraFragment cameraFragment = owner;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "zoomIn");

        if (bool) {
            MainViewModel mainViewModel = cameraFragment.viewModel;

            // Each throwUninitializedPropertyAccessException call throws, so the throw null after
            // it is never reached.
            if (mainViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;

            }

            CameraBinding cameraBinding = cameraFragment.binding;

            if (cameraBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");

                throw null;

            }

            ImageView imageView = cameraBinding.settingImg;

            Intrinsics.checkNotNullExpressionValue(imageView, "binding.mainZoomInImg");

            mainViewModel.animateClick(imageView);

            MainViewModel viewModel = cameraFragment.viewModel;

            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;

            }

            try {

                // Reset before zooming, so a redelivered true does not zoom a second step. A
                // setValue failure is recorded, and the zoom still runs.
                viewModel.zoomInEvent.setValue(Boolean.FALSE);

            } catch (Exception exception) {

                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }

            // zoomIn runs outside any try here, so its exceptions propagate out of onChanged.
            cameraFragment.zoomIn();

        }

    }

}
