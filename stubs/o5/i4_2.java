/* Stand-in for the network library's response: a result (a) or an error (b). */
package o5;

public class i4_2<T> {
    public final T a;
    public final l4_2 b;

    public i4_2(T result) {
        this.a = result;
        this.b = null;
    }

    public i4_2(l4_2 error) {
        this.a = null;
        this.b = error;
    }
}
