/* Stand-in for the network library's request error. */
package o5;

public class l4_2 extends Exception {
    public l4_2(String message) {
        super(message);
    }
}
