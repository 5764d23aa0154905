/* Stand-in for the ads SDK's result callback type of a ResultRequest. */
package app.overlay;

public interface v_2 {
}
