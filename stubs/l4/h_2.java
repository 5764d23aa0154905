/* Stand-in for the ads SDK's FullScreenContentCallback: a dismissed, b failed to show. */
package l4;

public abstract class h_2 {
    public void a() {
    }

    public void b(a_2 adError) {
    }
}
