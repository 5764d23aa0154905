/* Stand-in for the ads SDK's flag registry: j1 turns video metadata events on. */
package o5;

public final class zr {
    public static final nr j1 = new nr(false);
}
