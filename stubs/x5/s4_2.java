/* Stand-in for the analytics SDK's event-parameter source: p is its measurement host, E its error listener. */
package x5;

public class s4_2 {
    public final k3_2 p;
    public final Object E;

    public s4_2(k3_2 host, Object errorListener) {
        this.p = host;
        this.E = errorListener;
    }
}
