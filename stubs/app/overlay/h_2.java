/* Stand-in for the ads SDK's overlay exception. */
package app.overlay;

public class h_2 extends Exception {
    public h_2(String message) {
        super(message);
    }
}
