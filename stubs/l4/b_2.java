/* Stand-in for the ads SDK's banner AdListener: e loaded, c failed to load, b closed. */
package l4;

public abstract class b_2 {
    public void e() {
    }

    public void c(i_2 loadAdError) {
    }

    public void b() {
    }
}
