package enums;

/**
 * Int-coded statuses of a published media task. A status code is its ordinal plus one, so the
 * default 0 of an unset state has no ordinal.
 */
public final class StatusEnum {

    /** The list changed and its views have to be refreshed. */
    public static final int REFRESH = 1;

    public static int ordinal(int status) {
        return status - 1;
    }

    public static int[] values(int unused) {
        return new int[]{REFRESH};
    }
}
