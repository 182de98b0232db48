/*
 * Immutable description of one media period's positions and flags, validated on construction and
 * copied through the with methods when a position changes. equals and hashCode cover every field,
 * so two states built from the same values compare equal and can key hash maps.
 */
package app.dispatch2;

import androidx.annotation.Nullable;

import base.Preconditions;
import source.MediaSource;

import java.util.Objects;

public final class MediaPeriodState {
    public final MediaSource.TrackGroup mediaPeriodId;
    public final long startPositionUs;
    public final long contentPositionUs;
    public final long durationUs;
    public final long endPositionUs;
    public final boolean isDefault;
    public final boolean isFinal;
    public final boolean isPlaceholder;
    public final boolean isDynamic;
    public final boolean isAdGroup;

    /**
     * The checks require ad-group and dynamic periods to be placeholders and a final period to be
     * none of the three; e.g. isFinal with isPlaceholder true fails the third check, and isAdGroup
     * true with isPlaceholder false fails the first.
     */
    public MediaPeriodState(MediaSource.TrackGroup mediaPeriodId, long startPositionUs, long contentPositionUs, long durationUs, long endPositionUs, boolean isDefault, boolean isFinal, boolean isPlaceholder, boolean isDynamic, boolean isAdGroup) {
        boolean finalWithFlags = false;
        Preconditions.checkArgument(!isAdGroup || isPlaceholder);
        Preconditions.checkArgument(!isDynamic || isPlaceholder);
        if (isFinal && (isPlaceholder || isDynamic || isAdGroup)) {
            finalWithFlags = true;
        }
        Preconditions.checkArgument(!finalWithFlags);
        this.mediaPeriodId = mediaPeriodId;
        this.startPositionUs = startPositionUs;
        this.contentPositionUs = contentPositionUs;
        this.durationUs = durationUs;
        this.endPositionUs = endPositionUs;
        this.isDefault = isDefault;
        this.isFinal = isFinal;
        this.isPlaceholder = isPlaceholder;
        this.isDynamic = isDynamic;
        this.isAdGroup = isAdGroup;
    }

    /**
     * Returns this when the value already matches, avoiding an allocation and keeping identity;
     * the copy re-runs the constructor checks, which pass because the flags are carried over as
     * they were.
     */
    public final MediaPeriodState withContentPositionUs(long contentPositionUs) {
        if (contentPositionUs == this.contentPositionUs) {
            return this;
        }
        return new MediaPeriodState(this.mediaPeriodId, this.startPositionUs, contentPositionUs, this.durationUs, this.endPositionUs, this.isDefault, this.isFinal, this.isPlaceholder, this.isDynamic, this.isAdGroup);
    }

    /**
     * Same identity-preserving rule as withContentPositionUs, applied to the start position.
     */
    public final MediaPeriodState withStartPositionUs(long startPositionUs) {
        if (startPositionUs == this.startPositionUs) {
            return this;
        }
        return new MediaPeriodState(this.mediaPeriodId, startPositionUs, this.contentPositionUs, this.durationUs, this.endPositionUs, this.isDefault, this.isFinal, this.isPlaceholder, this.isDynamic, this.isAdGroup);
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || MediaPeriodState.class != other.getClass()) {
            return false;
        }
        MediaPeriodState that = (MediaPeriodState) other;
        return this.startPositionUs == that.startPositionUs && this.contentPositionUs == that.contentPositionUs && this.durationUs == that.durationUs && this.endPositionUs == that.endPositionUs && this.isDefault == that.isDefault && this.isFinal == that.isFinal && this.isPlaceholder == that.isPlaceholder && this.isDynamic == that.isDynamic && this.isAdGroup == that.isAdGroup && Objects.equals(this.mediaPeriodId, that.mediaPeriodId);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each long position is cast to int, keeping only its low 32 bits, so e.g. start positions
        // 1 and 4294967297 hash alike while equals still tells them apart. The id's hashCode is
        // called directly, so this needs a non-null id.
        return ((((((((((((((((((this.mediaPeriodId.hashCode() + 527) * 31) + ((int) this.startPositionUs)) * 31) + ((int) this.contentPositionUs)) * 31) + ((int) this.durationUs)) * 31) + ((int) this.endPositionUs)) * 31) + (this.isDefault ? 1 : 0)) * 31) + (this.isFinal ? 1 : 0)) * 31) + (this.isPlaceholder ? 1 : 0)) * 31) + (this.isDynamic ? 1 : 0)) * 31) + (this.isAdGroup ? 1 : 0);
    }
}
