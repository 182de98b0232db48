package app.schedule;

/**
 * Runs its worker's pending work when asked, if a worker is set and a run was requested (the low two
 * flag bits).
 */
public final class Scheduler {
    /** A dispatch request of one scheduler. */
    public static final class Task {
        public final Scheduler owner;

        public Task(Scheduler owner) {
            this.owner = owner;
        }
    }

    public Runnable worker;
    public int flags;

    public void dispatch() {
        if (worker == null || (flags & 3) == 0) {
            return;
        }
        flags &= ~3;
        worker.run();
    }
}
