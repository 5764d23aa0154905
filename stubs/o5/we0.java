/* Stand-in for an SDK event listener interface. */
package o5;

public interface we0 {
    void h(Object event);
}
