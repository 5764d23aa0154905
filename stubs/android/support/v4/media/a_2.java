/* Stand-in for a minified marker type handed to AnalyticsTask's second constructor. */
package android.support.v4.media;

public class a_2 {
}
