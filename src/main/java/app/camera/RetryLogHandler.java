/*
 * Serves either a CameraFragment, for saved GPUImage pictures, or an x, for cursor rows, depending
 * on what target holds. The picture path builds an ImageItem and MediaStore values from the saved
 * URI; the cursor path returns null after handing each row to c.
 */
package app.camera;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvelor.thermalcamera.Application;

import h4.x;

import java.io.File;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import media.ImageItem;

/**
 * As SaveImageTask's listener target is a CameraFragment. Its cursor path is like that of
 * BlackAndWhiteObserver, but rows get MAX_RETRIES_REACHED.
 */
public final class RetryLogHandler implements GPUImageView.OnPictureSavedListener, x.a_2 {

    public final Object target;

    public RetryLogHandler(Object obj) {
        this.target = obj;
    }

    /**
     * Puts the saved photo first in the list and into the media store, then shows its thumbnail.
     */
    @Override
    public final void onPictureSaved(Uri uri) {
        CameraFragment cameraFragment = (CameraFragment) this.target;
        try {
            // uri.getPath() can return null, which makes new File throw NullPointerException; the
            // catch records it and nothing is added.
            File picture = new File(uri.getPath());
            ImageItem item = new ImageItem();
            item.path = picture.getAbsolutePath();
            // Index 0 puts the newest photo at the head of items. A null prepareActivity throws
            // here and is caught like the other errors.
            cameraFragment.prepareActivity.getFileManager().items.add(0, item);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, picture.getName());
            // DATE_TAKEN is the time this callback runs, in epoch milliseconds.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
            cameraFragment.insertImageMedia(picture, values);
            // Runs after the insert, so the thumbnail refresh follows both the list update and the
            // media-store update.
            cameraFragment.updateThumbnail(true);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    @Override
    public final Object a(Object obj) {

        x logEventStore = (x) this.target;

        Cursor cursor = (Cursor) obj;

        w3.a_2 lock = x.u;

        Objects.requireNonNull(logEventStore);

        // One call to c per row, with MAX_RETRIES_REACHED. An empty cursor makes none, and null is
        // returned either way.
        while (cursor.moveToNext()) {

            int id = cursor.getInt(0);

            String message = cursor.getString(1);

            logEventStore.c(id, d4.c_2.a_2.MAX_RETRIES_REACHED, message);

        }

        return null;

    }

}
