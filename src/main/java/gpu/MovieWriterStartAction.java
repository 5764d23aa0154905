package gpu;

/**
 * Runs on the GL thread: built with the path, rotation and size it starts the writer recording,
 * built with the writer alone it stops it.
 */
public final class MovieWriterStartAction implements Runnable {
    public final int kind;
    public final MovieWriter writer;
    public final String path;
    public final int rotation;
    public final int width;
    public final int height;

    public MovieWriterStartAction(MovieWriter writer, String path, int rotation, int width, int height) {
        this.kind = 0;
        this.writer = writer;
        this.path = path;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
    }

    public MovieWriterStartAction(MovieWriter writer) {
        this.kind = 1;
        this.writer = writer;
        this.path = null;
        this.rotation = 0;
        this.width = 0;
        this.height = 0;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                writer.startRecording(path, rotation, width, height);
                break;
            default:
                writer.stopRecording();
                break;
        }
    }
}
