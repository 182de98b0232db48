package app.task;

/**
 * An executor's crash reporting, as the shared task runnable reaches it: a task that fails hands
 * its exception to the reporter's owner instead of throwing it on the worker thread.
 */
public final class TaskExecutor {

    public interface ErrorHandler {
        void onError(Exception e);
    }

    public static final class CrashReporter {
        public final ErrorHandler owner;

        public CrashReporter(ErrorHandler owner) {
            this.owner = owner;
        }
    }
}
