/* Stand-in for an SDK marker interface. */
package o5;

public interface w91 {
}
