package helper;

import android.content.Context;

/**
 * Holds the context that file messages are shown in.
 */
public final class FileHelper {
    public final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }
}
