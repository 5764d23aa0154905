/*
 * Extends the GPUImage library view with an AsyncTask that saves a photo of the filtered picture.
 * SaveImageTask is an inner class, so on the background thread it calls the enclosing view's
 * capture, rotates the bitmap if asked, and writes a JPEG under the public Pictures directory. It
 * then hands the file uri to the listener on the main thread. A failure at any step is recorded
 * and yields a null uri, and then the listener is not called.
 */
package gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.melvelor.thermalcamera.Application;

import java.io.File;
import java.io.FileOutputStream;

/**
 * GPUImage's view of the camera preview, and the task that saves a photo of it.
 */
public final class GPUImageView extends jp.co.cyberagent.android.gpuimage.GPUImageView {

    public GPUImageView(Context context) {
        super(context);
    }

    /**
     * Captures the filtered preview, turns it by rotation degrees, writes it as a JPEG to the
     * public Pictures/folder/fileName and tells the listener the file's uri.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Uri> {
        public final String folder;
        public final String fileName;
        public final int rotation;
        public final OnPictureSavedListener listener;

        public SaveImageTask(String folder, String fileName, int rotation, OnPictureSavedListener listener) {
            this.folder = folder;
            this.fileName = fileName;
            this.rotation = rotation;
            this.listener = listener;
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            try {
                Bitmap bitmap = capture();
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // A 90 or 270 degree turn swaps the dimensions, so 1080x1920 becomes
                    // 1920x1080. The true flag filters the pixels while turning.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
                // The boolean result is not checked. If the folder cannot be made, the stream
                // below throws and the task yields null.
                dir.mkdirs();
                File file = new File(dir, fileName);
                // Try-with-resources closes the stream even when compress throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90 of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return Uri.fromFile(file);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Uri uri) {
            if (uri != null) {
                listener.onPictureSaved(uri);
            }
        }
    }
}
