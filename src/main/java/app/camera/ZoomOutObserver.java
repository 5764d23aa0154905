/*
 * Either observes the zoomOut event for a CameraFragment or runs database work for an x, depending
 * on what target holds. As an observer it animates flashImg, resets the event and zooms out; as
 * the x.a_2 callback it clears log_event_dropped, stores a new last_metrics_upload_ms and returns
 * null.
 */
package app.camera;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;

import com.melvelor.thermalcamera.Application;

import kotlin.jvm.internal.Intrinsics;

import h4.x;

import java.util.Objects;

public final class ZoomOutObserver  implements Observer, x.a_2 {

    /**
     * Its runtime type must match the method called, or the cast at the top of that method throws
     * ClassCastException.
     */
    public final Object target;


    public ZoomOutObserver(Object obj) {

        this.target = obj;

    }

    @Override
    public final void onChanged(Object obj) {

        CameraFragment cameraFragment = (CameraFragment) this.target;

        Boolean bool = (Boolean) obj;


        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");

        Intrinsics.checkNotNullExpressionValue(bool, "zoomOut");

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

            ImageView imageView = cameraBinding.flashImg;

            Intrinsics.checkNotNullExpressionValue(imageView, "binding.mainZoomOutImg");

            mainViewModel.animateClick(imageView);

            MainViewModel viewModel = cameraFragment.viewModel;

            if (viewModel == null) {

                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;

            }

            try {

                // Same reset-then-act order as the other camera observers, so a redelivered true
                // does not zoom out twice.
                viewModel.zoomOutEvent.setValue(Boolean.FALSE);

            } catch (Exception exception) {

                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }
            cameraFragment.zoomOut();

        }

    }

    @Override

    public final Object a(Object obj) {

        x logEventStore = (x) this.target;

        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;

        w3.a_2 lock = x.u;

        Objects.requireNonNull(logEventStore);

        // Deletes every row of log_event_dropped. The update below runs only if this succeeds,
        // because an SQL error throws before it.
        sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();

        // The value of q.a() is concatenated straight into the SQL text and becomes the new
        // last_metrics_upload_ms of every row in global_log_event_state.
        sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logEventStore.q.a()).execute();

        return null;

    }

}
