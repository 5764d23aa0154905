package app.camera;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.Application;

import t5.x4_2;

public final class ZoomInObserver  implements Observer {

    public final CameraFragment owner;

    public ZoomInObserver(CameraFragment cameraFragment) {
        this.owner = cameraFragment;

    }


    @Override
    public final void onChanged(Object obj) {
        CameraFragment cameraFragment = owner;
        Boolean bool = (Boolean) obj;
        int i = CameraFragment.NO_VALUE;
        x4_2.e(cameraFragment, "this$0");
        x4_2.d(bool, "zoomIn");

        // Only true acts. The event is reset to false below, and this observer ignores false.
        if (bool) {
            MainViewModel mainViewModel = cameraFragment.viewModel;

            if (mainViewModel == null) {
                x4_2.i("viewModel");

                throw null;

            }

            CameraBinding cameraBinding = cameraFragment.binding;

            if (cameraBinding == null) {
                x4_2.i("binding");

                throw null;

            }

            ImageView imageView = cameraBinding.settingImg;

            x4_2.d(imageView, "binding.mainZoomInImg");

            mainViewModel.animateClick(imageView);

            MainViewModel viewModel = cameraFragment.viewModel;

            if (viewModel == null) {
                x4_2.i("viewModel");

                throw null;

            }

            try {

                // A failed reset is only logged, and zoomIn still runs.
                viewModel.zoomInEvent.setValue(Boolean.FALSE);

            } catch (Exception exception) {

                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }

            // This runs after the click animation and the event reset.
            cameraFragment.zoomIn();

        }

    }

}
