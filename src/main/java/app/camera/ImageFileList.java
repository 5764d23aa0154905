/*
 * Holds ImageItem entries in a public list that starts empty and is filled directly by callers,
 * then answers count, path and file-URI lookups by position.
 */
package app.camera;

import com.melvelor.thermalcamera.PrepareActivity;

import media.ImageItem;

import java.util.ArrayList;

public final class ImageFileList {
    public final PrepareActivity activity;
    public ArrayList<ImageItem> items;

    public ImageFileList(PrepareActivity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    public final int getCount() {
        return this.items.size();
    }

    /**
     * Null only for an empty list; on a non-empty list, an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public final String getFilePath(int position) {
        return this.items.isEmpty() ? null : this.items.get(position).path;
    }

    public final String getFileUri(int position) {
        return this.items.isEmpty() ? null : "file:///" + this.items.get(position).path;
    }

}
