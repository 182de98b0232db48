/*
 * Defines the callback surface for playback analytics. EventTime is an immutable snapshot that
 * pairs the timeline, window and period an event belongs to with the player's current ones, and
 * Events pairs a set of event flags with the EventTime recorded for each flag. Every callback here
 * has an empty default body, so an implementer overrides only the ones it needs, and EventBinder
 * feeds onEvents.
 */
package app.media2;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.util.Objects;

public interface AnalyticsListener {
    /**
     * Value object compared by all ten fields, so two snapshots taken at the same instant with the
     * same positions and periods are equal even when built separately.
     */
    final class EventTime {
        public final long realtimeMs;
        public final player.MediaTimeline timeline;
        public final int windowIndex;

        /**
         * May be null, as may currentMediaPeriodId; equals and hashCode go through Objects, so a
         * null here compares and hashes without throwing.
         */
        @Nullable
        public final source.MediaSupplier.TrackGroup mediaPeriodId;
        public final long eventPositionMs;
        public final player.MediaTimeline currentTimeline;
        public final int currentWindowIndex;

        @Nullable
        public final source.MediaSupplier.TrackGroup currentMediaPeriodId;
        public final long currentPositionMs;
        public final long contentPositionMs;

        public EventTime(long realtimeMs, player.MediaTimeline timeline, int windowIndex, @Nullable source.MediaSupplier.TrackGroup mediaPeriodId, long eventPositionMs, player.MediaTimeline currentTimeline, int currentWindowIndex, @Nullable source.MediaSupplier.TrackGroup currentMediaPeriodId, long currentPositionMs, long contentPositionMs) {
            this.realtimeMs = realtimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.contentPositionMs = contentPositionMs;
        }

        @Override
        public final boolean equals(@Nullable Object otherObj) {
            if (this == otherObj) {
                return true;
            }
            if (otherObj == null || getClass() != otherObj.getClass()) {
                return false;
            }
            EventTime other = (EventTime) otherObj;
            // The six primitive fields are compared first, so a cheap mismatch returns before any
            // of the four Objects.equals calls on the reference fields.
            return this.realtimeMs == other.realtimeMs && this.windowIndex == other.windowIndex && this.eventPositionMs == other.eventPositionMs && this.currentWindowIndex == other.currentWindowIndex && this.currentPositionMs == other.currentPositionMs && this.contentPositionMs == other.contentPositionMs && Objects.equals(this.timeline, other.timeline) && Objects.equals(this.mediaPeriodId, other.mediaPeriodId) && Objects.equals(this.currentTimeline, other.currentTimeline) && Objects.equals(this.currentMediaPeriodId, other.currentMediaPeriodId);
        }

        @Override
        public final int hashCode() {
            // Hashes exactly the fields that equals compares, which keeps equal snapshots in the
            // same hash bucket; the long and int fields are boxed by the varargs call.
            return Objects.hash(
                    this.realtimeMs,
                    this.timeline,
                    this.windowIndex,
                    this.mediaPeriodId,
                    this.eventPositionMs,
                    this.currentTimeline,
                    this.currentWindowIndex,
                    this.currentMediaPeriodId,
                    this.currentPositionMs,
                    this.contentPositionMs
            );
        }
    }

    /**
     * Immutable batch of flags raised together, each with its EventTime.
     */
    final class Events {
        public final player.FlagSet flags;
        public final SparseArray<EventTime> eventTimes;

        /**
         * Builds a fresh array holding only the flags set in flags, each with its EventTime, in
         * the key order of flags.bits. Extra entries in eventTimes are dropped. Example: flags {3,
         * 7} with eventTimes {3: a, 5: b, 7: c} gives {3: a, 7: c}. The passed array is never
         * kept, so later changes to it do not reach this object.
         */
        public Events(player.FlagSet flags, SparseArray<EventTime> eventTimes) {
            this.flags = flags;
            SparseArray<EventTime> sparseArray = new SparseArray<>(flags.bits.size());
            for (int i = 0; i < flags.bits.size(); i++) {
                base.Checks.checkElementIndex(i, flags.bits.size());
                int eventFlag = flags.bits.keyAt(i);
                EventTime eventTime = eventTimes.get(eventFlag);
                // Fails fast with NullPointerException when a raised flag has no recorded
                // EventTime, instead of storing a null.
                eventTime.getClass();
                sparseArray.append(eventFlag, eventTime);
            }
            this.eventTimes = sparseArray;
        }

        /**
         * Reads only the flag set; it does not check that an EventTime exists.
         */
        public final boolean hasEvent(int eventFlag) {
            return this.flags.bits.get(eventFlag);
        }
    }

    /**
     * EventBinder calls this with its player and an Events built from the registry's flag set.
     */
    default void onEvents(player.PlayerController player, Events events) {
    }

    default void onMediaLoad(source.TrackSelection trackSelection) {
    }

    default void onLoadStarted(EventTime eventTime, source.TrackSelection trackSelection) {
    }

    default void onFramesDroppedAt(int droppedFrames, long durationMs, EventTime eventTime) {
    }

    default void onPlayerError(player.PlaybackError error) {
    }

    default void onPositionDiscontinuity(int discontinuityReason) {
    }

    default void onVideoSizeChanged(player.VideoDimensions videoSize) {
    }

    default void onAudioSinkUnderrun(decoder.DecoderStats counters) {
    }
}
