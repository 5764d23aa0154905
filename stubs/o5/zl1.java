/* Stand-in for an ads SDK value handed to xq0. */
package o5;

public class zl1 {
}
