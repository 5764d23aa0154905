/* Stand-in for an ads SDK event that takes a zl1 (g0) and keeps it. */
package o5;

public class xq0 {
    public zl1 received;

    public void g0(zl1 value) {
        received = value;
    }
}
