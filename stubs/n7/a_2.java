/* Stand-in for the SDK's deferred-value handler: told the provider once its value is there. */
package n7;

public interface a_2 {
    void a(b_2 provider);
}
