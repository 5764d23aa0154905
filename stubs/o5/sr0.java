/* Stand-in for the ads SDK's overlay state listener. */
package o5;

public interface sr0 {
    void c(boolean state);
}
