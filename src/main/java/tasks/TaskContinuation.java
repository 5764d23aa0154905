package tasks;

/**
 * Runs once a task has completed.
 */
public interface TaskContinuation {
    Object onComplete(Task task);
}
