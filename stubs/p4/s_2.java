/* Stand-in for the ads SDK's singletons (B); u keeps the screenshots by key. */
package p4;

import androidx.appcompat.widget.n;

public final class s_2 {
    public static final s_2 B = new s_2();
    public final n u = new n();
}
