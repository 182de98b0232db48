/*
 * Unchecked exception carrying a message and a cause, so callers need not declare it.
 */
package app.task2;

public final class TaskException extends RuntimeException {
    public TaskException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
