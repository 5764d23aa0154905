package app.photoview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.melvelor.thermalcamera.Application;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import tasks.Task;
import tasks.TaskContinuation;

/**
 * The target depends on the role: a PhotoViewFragment for share events, a CountDownLatch when used
 * as a task continuation.
 */
public final class ShareObserver implements Observer, TaskContinuation {

    /*
     * Share observers to observe the Share Event. On button clicked, the event
     * is raised, then corresponding dependent need to be updated. Observers handle
     * all of this
     *
     * Debounce current button in view
     * Reset share variable in ViewModel
     * Controls are hidden, then a share intent is created with file path and uri, and launched
     * The exceptions are handled and user is notified in case of error
     */


    public final Object target;

    public ShareObserver(Object target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        PhotoViewFragment fragment = (PhotoViewFragment) this.target;
        boolean flag = (boolean) o;
        if (flag) {
            fragment.viewModel.debounceView(fragment.binding.shareImg);

            try {
                // Clearing the flag keeps the stored true from sharing again once new observers
                // are attached.
                fragment.viewModel.shareEvent.setValue(false);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }

            try {
                // Controls stay hidden while the chooser is open; they come back on failure below
                // or when onResume runs.
                fragment.hideControls();
                String filePath = fragment.activity.getFileManager().getFilePath(fragment.binding.photoViewPager.getCurrentItem());

                // No chooser is started when the current page has no file path.
                if (filePath != null) {
                    File file = new File(filePath);
                    Context context = fragment.activity;
                    // The authority is the package name plus ".provider" and has to match the
                    // FileProvider declared by the app.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    context.startActivity(Intent.createChooser(intent, "Share Image"));
                }
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
                Toast.makeText(fragment.requireContext(), "Sorry something went wrong", Toast.LENGTH_LONG).show();
                fragment.showControls();
            }
        }
    }

    // release whoever waits for the task
    @Override
    public final Object onComplete(Task task) {
        CountDownLatch cs = (CountDownLatch) this.target;

        // Counts down whether the task succeeded or failed, so waiters are released in both cases.
        cs.countDown();

        return null;
    }



}
