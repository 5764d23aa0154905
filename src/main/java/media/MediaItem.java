package media;

/**
 * A media task published to the observers of the activity's task info; state is a StatusEnum code.
 */
public final class MediaItem {
    public int state;
}
