/* Stand-in for the network library's delivery: hands the response's result or error to the request, then runs the follow-up. */
package o5;

public class v3_2 implements Runnable {
    public final d4_2 request;
    public final i4_2 response;
    public final Runnable runnable;

    public v3_2(d4_2 request, i4_2 response, Runnable runnable) {
        this.request = request;
        this.response = response;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (response.b == null) {
            request.result = response.a;
        } else {
            request.error = response.b;
        }
        request.f("done");
        if (runnable != null) {
            runnable.run();
        }
    }
}
