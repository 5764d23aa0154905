/* Stand-in for the event library's dropped-event record; a_2 is the reason. */
package d4;

public final class c_2 {
    public enum a_2 {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED
    }
}
