/* Stand-in for an ads SDK event type. */
package o5;

public class ze2 {
}
