/*
 * Reacts to a true gallery event: it animates the thumbnailLayout view, resets the event to FALSE
 * and asks the PrepareActivity to show the fragment registered under galleryFrg. False values,
 * including its own reset, do nothing.
 */
package app.camera;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryObserver implements Observer {

    public final CameraFragment owner;

    public GalleryObserver(CameraFragment cameraFragment) {

        this.owner = cameraFragment;

    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {

        CameraFragment cameraFragment = owner;
        Boolean bool = (Boolean) obj;

        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");

        // Throws if the LiveData delivers null, because a null Boolean cannot be unboxed by the
        // test below.
        Intrinsics.checkNotNullExpressionValue(bool, "gallery");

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

            // Animates thumbnailLayout, the same view that RecordObserver disables while
            // recording.
            ConstraintLayout constraintLayout = cameraBinding.thumbnailLayout;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.mainGalleryLyt");

            mainViewModel.animateClick(constraintLayout);
            MainViewModel viewModel = cameraFragment.viewModel;

            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;
            }

            try {
                // Resetting before navigating means a redelivered true after the observer
                // reattaches does not open the gallery again. A setValue error is recorded, and
                // navigation still runs.
                viewModel.galleryEvent.setValue(Boolean.FALSE);

            } catch (Exception exception) {

                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }

            // Unlike the event reset, a missing prepareActivity is not caught and throws out of
            // onChanged.
            PrepareActivity prepareActivity = cameraFragment.prepareActivity;

            if (prepareActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contextPrepare");

                throw null;

            }
            prepareActivity.showFragment("galleryFrg");

        }

    }
}
