/* Stand-in for the ads SDK's AdRequest and its Builder (a_2). */
package l4;

public final class d_2 {
    /**
     * The error every load fails with while set; null lets loads fill at once. Only tests set it.
     */
    public static i_2 loadError;

    public d_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
