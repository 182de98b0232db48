package executor;

/**
 * Holds a task's slot while it runs; the runner releases its entry when the task ends.
 */
public final class TaskGuard {

    /** One held slot. */
    public interface Entry {
        void release();
    }
}
