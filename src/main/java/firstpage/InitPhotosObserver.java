/*
 * Reloads the activity's image list from the app's folder under the public Pictures directory
 * whenever the initPhotos flag turns true. The flag is cleared first so each request loads once,
 * then the list is rebuilt from the files found; errors go to Crashlytics and may leave the list
 * partly filled.
 */
package firstpage;

import android.os.Environment;

import androidx.lifecycle.Observer;

import app.camera.ImageFileList;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;
import com.melvelor.thermalcamera.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import media.ImageItem;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public final class InitPhotosObserver implements Observer<Boolean> {
    public final FirstPageFragment fragment;

    @Override
    public final void onChanged(Boolean initPhotos) {
        FirstPageFragment fragment = this.fragment;
        if (initPhotos) {
            FirstPageViewModel viewModel = fragment.viewModel;
            try {
                // Resetting to false before loading means a later re-observation delivers false
                // and does not rebuild the list.
                viewModel.initPhotos.setValue(false);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
            PrepareActivity prepareActivity = fragment.prepareActivity;
            ImageFileList fileManager = prepareActivity.getFileManager();
            try {
                // Cleared up front so a reload never duplicates entries; when the folder is
                // missing it is created and the list stays empty.
                fileManager.items.clear();
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileManager.activity.getString(R.string.folder_name));
                if (!dir.exists())
                    dir.mkdirs();
                else {
                    File[] files = dir.listFiles();
                    // listFiles gives null when the directory cannot be read, which leaves the
                    // list empty.
                    if (files != null) {
                        // Sorts by path name and the reverse below gives descending order: a.jpg,
                        // b.jpg, c.jpg become c.jpg, b.jpg, a.jpg.
                        Arrays.sort(files);
                        for (File file : files) {
                            ImageItem im = new ImageItem();
                            im.path = file.getAbsolutePath();
                            fileManager.items.add(im);
                        }
                        // Newest files first
                        Collections.reverse(fileManager.items);
                    }
                }
            }
            catch (Exception exception) {
                FirebaseCrashlytics firebaseCrashlytics = Application.firebaseCrashlytics;
                firebaseCrashlytics.recordException(exception);
            }
        }
    }

    public InitPhotosObserver(FirstPageFragment fragment) {
        this.fragment = fragment;
    }
}
