package tasks;

/**
 * Completes its task with a result or an exception.
 */
public final class TaskCompletionSource {
    public final Task task = new Task();

    public final void setResult(Object result) {
        task.result = result;
        task.complete = true;
    }

    public final void setException(Exception exception) {
        task.exception = exception;
        task.complete = true;
    }
}
