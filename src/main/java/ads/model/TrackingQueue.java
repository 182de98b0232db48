/*
 * Sink that accepts every track but stores nothing: track hands back a fresh DiscardingTrackWriter
 * for any id and type, and endTracks and onSeekIndex do nothing. As a value provider, create
 * returns a new empty ArrayDeque on each call.
 */
package ads.model;

import extractor.DiscardingTrackWriter;
import extractor.SeekIndex;
import extractor.TrackSink;
import extractor.TrackWriter;
import provider.ValueProvider;

import java.util.ArrayDeque;

public final class TrackingQueue implements TrackSink, ValueProvider {

    public TrackingQueue() {
        super();
    }

    @Override
    public Object create() {
        return new ArrayDeque<>();
    }

    @Override
    public TrackWriter track(int id, int type) {
        return new DiscardingTrackWriter();
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void onSeekIndex(SeekIndex seekIndex) {
    }
}
