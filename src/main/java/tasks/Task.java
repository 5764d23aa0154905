package tasks;

/**
 * The outcome of an asynchronous task: a result, or the exception it failed with.
 */
public final class Task {
    Object result;
    Exception exception;
    boolean complete;

    public final boolean isSuccessful() {
        return complete && exception == null;
    }

    public final Object getResult() {
        return result;
    }

    public final Exception getException() {
        return exception;
    }
}
