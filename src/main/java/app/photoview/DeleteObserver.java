package app.photoview;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;

import java.util.Objects;

import lazy.LazyValue;

import supply.Provider;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskContinuation;

/**
 * The target depends on the role: a PhotoViewFragment for delete events, a TaskCompletionSource as
 * a continuation, or a Provider as a lazy source.
 */
public final class DeleteObserver implements Observer, LazyValue.Source, TaskContinuation {
     /*
     * Delete observers to observe the Delete Event. On button clicked, the event
     * is raised, then corresponding dependent need to be updated. Observers handle
     * all of this
     *
     * Reset delete variable in ViewModel
     * Finally a confirm dialog is launched for further action by user
     * Debounce current button in view
     */
        public final Object target;

        public DeleteObserver(Object target) {
            this.target = target;
        }

        @Override
        public final void onChanged(Object o) {
            PhotoViewFragment fragment = (PhotoViewFragment) this.target;
            boolean flag = (boolean) o;
            if (flag) {
                fragment.viewModel.debounceView(fragment.binding.deleteImg);

                try {
                    // Clearing the flag keeps the stored true from opening the dialog again once
                    // new observers are attached.
                    fragment.viewModel.deleteEvent.setValue(false);
                } catch (Exception e) {
                    Application.Companion.getFirebaseCrashlytics().recordException(e);
                }

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity, R.style.AlertDialogTheme);
                    builder.setTitle("Delete photo");
                    builder.setMessage("Are you sure you want to delete this photo?");
                    // Nothing is deleted here; the photo is removed only when
                    // DeleteConfirmListener is invoked from the dialog.
                    DeleteConfirmListener listener = new DeleteConfirmListener(fragment);
                    builder.setPositiveButton("Yes", listener);
                    builder.setNegativeButton("Cancel", null);
                    builder.create().show();
                } catch (Exception e) {
                    Application.Companion.getFirebaseCrashlytics().recordException(e);
                }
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
        return null;
    }

    @Override
    public final Object get() {
        // Each call goes to the wrapped Provider.
        return ((Provider) this.target).get();
    }
}
