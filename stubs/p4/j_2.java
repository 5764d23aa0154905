/* Stand-in for the ads SDK's overlay presentation settings: u screenshot key, s blur on, t blur radius. */
package p4;

public class j_2 {
    public Integer u;
    public boolean s;
    public float t;
}
