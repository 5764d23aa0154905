/* Stand-in for the ads SDK's background task base: run() does the work of a(). */
package r4;

public abstract class a0_2 implements Runnable {
    public abstract void a();

    @Override
    public final void run() {
        a();
    }
}
