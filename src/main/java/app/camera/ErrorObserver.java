/*
 * Acts when the observed value is true. It plays the click animation on the colour button, resets
 * the view model's errorEvent to false, records "color" in the activity's config settings and then
 * has the fragment switch its filter. The fragment's viewModel, binding and prepareActivity must
 * already be set by then, or an uninitialized-property exception is thrown.
 */
package app.camera;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Switches to the colour mode, the twin of BlackAndWhiteObserver.
 */
public final class ErrorObserver implements Observer {

    public final CameraFragment owner;

    public ErrorObserver(CameraFragment cameraFragment) {
        this.owner = cameraFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CameraFragment cameraFragment = owner;
        Boolean bool = (Boolean) obj;
        // A null value throws here rather than failing when the if unboxes it.
        Intrinsics.checkNotNullExpressionValue(bool, "color");

        // Only true acts. The event is reset to false below, and this observer ignores false.
        if (bool) {
            MainViewModel viewModel = cameraFragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                // Never reached, because the call above always throws. The throw only ends this
                // path for the compiler.
                throw null;
            }
            CameraBinding cameraBinding = cameraFragment.binding;
            if (cameraBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView imageView = cameraBinding.colorImg;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.colorImg");
            viewModel.animateClick(imageView);
            try {
                // A failed reset is only logged, and the filter still switches.
                viewModel.errorEvent.setValue(Boolean.FALSE);
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
            PrepareActivity prepareActivity = cameraFragment.prepareActivity;
            if (prepareActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prepareActivity");
                throw null;
            }
            prepareActivity.getConfigSettings().update("color");
            cameraFragment.switchFilter();
        }
    }
}
