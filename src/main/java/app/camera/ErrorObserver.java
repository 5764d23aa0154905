package app.camera;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import t5.x4_2;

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
        x4_2.d(bool, "color");

        // Only true acts. The event is reset to false below, and this observer ignores false.
        if (bool) {
            MainViewModel viewModel = cameraFragment.viewModel;
            if (viewModel == null) {
                x4_2.i("viewModel");
                throw null;
            }
            CameraBinding cameraBinding = cameraFragment.binding;
            if (cameraBinding == null) {
                x4_2.i("binding");
                throw null;
            }
            ImageView imageView = cameraBinding.colorImg;
            x4_2.d(imageView, "binding.colorImg");
            viewModel.animateClick(imageView);
            try {
                // A failed reset is only logged, and the filter still switches.
                viewModel.errorEvent.setValue(Boolean.FALSE);
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
            PrepareActivity prepareActivity = cameraFragment.prepareActivity;
            if (prepareActivity == null) {
                x4_2.i("prepareActivity");
                throw null;
            }
            prepareActivity.getConfigSettings().update("color");
            cameraFragment.switchFilter();
        }
    }
}
