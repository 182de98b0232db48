package startup.metrics;

import b0.g_2;

import com.applovin.impl.sdk.nativeAd.n_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable value; equals compares all three fields.
 */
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
        int hashCode = n_2.a(Long.hashCode(this.startTime) * 31, 31, this.duration);
        int finished = this.isFinished ? 1 : 0;
        // The ternary always yields finished, so true adds 1 and false adds 0.
        return hashCode + (finished != 0 ? 1 : finished);
    }

    @Override
    @NotNull
    public final String toString() {
        return g_2.e(new StringBuilder("StartupMetrics(startTime=").append(this.startTime).append(", duration=").append(this.duration)
                .append(", isFinished="), this.isFinished, ')');
    }
}
