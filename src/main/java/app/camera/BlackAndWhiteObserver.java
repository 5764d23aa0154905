/*
 * Plays one of two roles, fixed by what target holds. For a CameraFragment it observes the
 * black-and-white event: a true value animates blackWhiteImg, resets the event, passes
 * black_and_white to the config settings and calls switchFilter. For an x it walks a cursor of id
 * and message rows.
 */
package app.camera;

import android.database.Cursor;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import kotlin.jvm.internal.Intrinsics;

import h4.x;

import app.ui.binding.CameraBinding;

import java.util.Objects;

public final class BlackAndWhiteObserver  implements Observer, x.a_2 {

    /**
     * Only the method that matches the target's runtime type works; the other method casts the
     * target and throws ClassCastException.
     */
    public final Object target;


    public BlackAndWhiteObserver(Object obj) {

        this.target = obj;

    }

    @Override
    public final void onChanged(Object obj) {
        CameraFragment cameraFragment = (CameraFragment) this.target;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "blackAndWhite");

        // FALSE does nothing, including the FALSE written back below, so the reset cannot loop.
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
            ImageView imageView = cameraBinding.blackWhiteImg;

            Intrinsics.checkNotNullExpressionValue(imageView, "binding.mainBlackAndWhiteImg");

            mainViewModel.animateClick(imageView);

            MainViewModel viewModel = cameraFragment.viewModel;

            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;
            }
            try {

                // Resetting the event stops a redelivered true from switching the filter again
                // when an observer reattaches. setValue throws when called off the main thread,
                // and the catch records that.
                viewModel.blackAndWhiteEvent.setValue(Boolean.FALSE);

            } catch (Exception exception) {

                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }

            PrepareActivity prepareActivity = cameraFragment.prepareActivity;

            if (prepareActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contextPrepare");

                throw null;
            }
            prepareActivity.getConfigSettings().update("black_and_white");

            cameraFragment.switchFilter();
        }

    }

    @Override
    public final Object a(Object obj) {

        x logEventStore = (x) this.target;

        Cursor cursor = (Cursor) obj;

        w3.a_2 lock = x.u;

        Objects.requireNonNull(logEventStore);

        // The int in column 0 and the string in column 1 of each row go to c with MESSAGE_TOO_OLD.
        // An empty cursor makes no calls, and null is returned either way.
        while (cursor.moveToNext()) {

            int id = cursor.getInt(0);

            String message = cursor.getString(1);

            logEventStore.c(id, d4.c_2.a_2.MESSAGE_TOO_OLD, message);

        }

        return null;

    }

}
