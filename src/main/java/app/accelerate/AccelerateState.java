package app.accelerate;

/**
 * Whether download acceleration is on right now: for Pro users always, for others only while a
 * free trial runs. Kept in memory; AccelerateTrialManager sets it again on each start.
 */
public final class AccelerateState {
    public volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
