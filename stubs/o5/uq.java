/* Stand-in for the ads SDK's banner client held by AdView (field i: its ad manager). */
package o5;

public final class uq {
    public ep i = new ep();
}
