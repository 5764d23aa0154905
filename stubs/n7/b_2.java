/* Stand-in for the SDK's deferred value: a registers a handler for when it is there. */
package n7;

public interface b_2 {
    void a(a_2 handler);
}
