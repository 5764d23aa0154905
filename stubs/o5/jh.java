/* Stand-in for the ads SDK's player event holder: b is the listener it reports to. */
package o5;

public class jh {
    public final kh b;

    public jh(kh listener) {
        this.b = listener;
    }
}
