/*
 * Immutable value holding a start time, a duration and a finished flag, compared by value. equals
 * checks all three fields and hashCode combines the same three, so equal instances hash alike.
 * toString prints each field by name.
 */
package startup.metrics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StartupMetrics {
    public final long duration;
    public final boolean isFinished;
    public final long startTime;

    public StartupMetrics(long startTime, long duration, boolean isFinished) {
        this.startTime = startTime;
        this.duration = duration;
        this.isFinished = isFinished;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupMetrics)) {
            return false;
        }
        StartupMetrics startupMetrics = (StartupMetrics) obj;
        if (this.startTime != startupMetrics.startTime) {
            return false;
        }
        if (this.duration != startupMetrics.duration) {
            return false;
        }
        if (this.isFinished != startupMetrics.isFinished) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: startTime 1, duration 2, finished true gives (1*31 + 2)*31 = 1023, plus 1 for a
        // total of 1024; Long.hashCode of a small non-negative long is the value itself.
        int hashCode = (Long.hashCode(this.startTime) * 31 + Long.hashCode(this.duration)) * 31;
        // True adds 1 and false adds 0.
        return hashCode + (this.isFinished ? 1 : 0);
    }

    @Override
    @NotNull
    public final String toString() {
        return "StartupMetrics(startTime=" + this.startTime + ", duration=" + this.duration
                + ", isFinished=" + this.isFinished + ')';
    }
}
