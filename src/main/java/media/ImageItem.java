package media;

/**
 * One photo or video of the app's folder.
 */
public final class ImageItem {
    public String path;
}
