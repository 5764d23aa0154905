/* Stand-in for an ads SDK source type. */
package o5;

public class ye2 {
}
