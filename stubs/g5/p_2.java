/* Stand-in for an SDK source handed to OverlayTask's second constructor. */
package g5;

public class p_2 {
}
