/* Stand-in for the ads SDK's lock object. */
package o5;

public class xb {
}
