package app.player;

import selection.TrackParameters;

/**
 * A media player as its listeners and track dialogs see it: its track selection parameters, and
 * the events it reports to a PlaybackListener (a listener overrides the events it wants).
 */
public interface PlayerEvents {

    TrackParameters getTrackParameters();

    void setTrackParameters(TrackParameters parameters);

    interface PlaybackListener {
        default void onTracksChanged(Object tracks) {
        }

        default void onTrackSelectionParametersChanged(Object parameters) {
        }

        default void onEvents(Object player, EventSet events) {
        }

        default void onSeekProcessed() {
        }
    }

    /** The events of one update, as the player's flag set. */
    final class EventSet {
        public final Object flags;

        public EventSet(Object flags) {
            this.flags = flags;
        }
    }
}
