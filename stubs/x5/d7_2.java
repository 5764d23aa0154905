/* Stand-in for the analytics SDK's app metadata; a tells whether it was made for a remote call. */
package x5;

public class d7_2 {
    public final boolean a;

    public d7_2(boolean remote) {
        this.a = remote;
    }
}
