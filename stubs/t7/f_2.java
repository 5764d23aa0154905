/* Stand-in for the crash SDK's file store: a names a file under the app's files folder. */
package t7;

import android.content.Context;

import java.io.File;

public class f_2 {
    public final File root;

    public f_2(Context context) {
        this.root = context.getFilesDir();
    }

    public File a(String name) {
        return new File(root, name);
    }
}
