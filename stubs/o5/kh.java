/* Stand-in for the ads SDK's video player listener type. */
package o5;

public interface kh {
}
