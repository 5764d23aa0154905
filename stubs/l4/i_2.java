/* Stand-in for the ads SDK's LoadAdError. */
package l4;

public class i_2 extends a_2 {
    public i_2(int code, String message) {
        super(code, message);
    }
}
