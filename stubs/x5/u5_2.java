/* Stand-in for the analytics SDK's service client: runs its tasks (s) and keeps the default parameters sent to it. */
package x5;

import android.os.Bundle;

public class u5_2 {
    public Bundle defaultParameters;

    public void g() {
    }

    public void h() {
    }

    public d7_2 p(boolean remote) {
        return new d7_2(remote);
    }

    public void s(Runnable task) {
        task.run();
    }
}
