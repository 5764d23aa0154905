package app.photoview;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvelor.thermalcamera.Application;

import java.util.Objects;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskContinuation;

/**
 * The target depends on the role: a PhotoViewFragment for close events, a TaskCompletionSource
 * when used as a task continuation.
 */
public final class CloseObserver implements Observer, TaskContinuation {
    /**
     * -----------------------Close view observers-----------------------------
     */

    /*
     * Close observers to observe the close event. On close clicked, other close
     * dependents need to be updated before the Fragment is closed. Observers handle
     * all of this
     *
     * Navigation back to previous will be handled by observer
     * Debounce current button in view
     * Reset close variable in ViewModel
     */
    public final Object target;

    public CloseObserver(Object target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        PhotoViewFragment fragment = (PhotoViewFragment) target;
        boolean close = (boolean) o;

        if (close) {
            //if boolean value set to true
            fragment.viewModel.debounceView(fragment.binding.closeLyt);

            //reset the boolean value
            try {
                // Clearing the flag keeps the stored true from closing again when observers are
                // attached anew in onCreateView.
                fragment.viewModel.closeEvent.setValue(false);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }

            //close current fragment and navigate back
            fragment.activity.onBackPressed();

            // broadcast the showAd event
            Context context = fragment.activity;
            // The showAd broadcast goes out only after navigating back, through the local
            // broadcaster of the activity.
            Intent intent = new Intent("showAd");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        }
    }

    // forward the task's outcome to the completion source
    @Override
    public final Object onComplete(Task task) {
        TaskCompletionSource cs = (TaskCompletionSource) this.target;

        if (task.isSuccessful()) {
            cs.setResult(task.getResult());
        } else {
            // A failed task has to carry an exception; requireNonNull fails fast if it does not.
            Exception e = (Exception) Objects.requireNonNull(task.getException());
            cs.setException(e);
        }

        // The continuation result is not used.
        return null;
    }
}
