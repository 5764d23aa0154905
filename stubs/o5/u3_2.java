/* Stand-in for the network library's main-thread executor: p is the handler it posts to. */
package o5;

import android.os.Handler;

import java.util.concurrent.Executor;

public class u3_2 implements Executor {
    public final Handler p;

    public u3_2(Handler handler) {
        this.p = handler;
    }

    @Override
    public void execute(Runnable command) {
        p.post(command);
    }
}
