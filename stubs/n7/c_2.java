/* Stand-in for the SDK's value that is not there yet: it tells no handler. */
package n7;

public class c_2 implements b_2 {
    @Override
    public void a(a_2 handler) {
    }
}
