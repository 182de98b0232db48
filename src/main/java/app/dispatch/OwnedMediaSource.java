package app.dispatch;

import app.media.DelegatingPositionMap;
import app.media.PositionMap;

// Wraps a position map but reports the owning source's duration.
public final class OwnedMediaSource extends DelegatingPositionMap {
    public final PlayerSource owner;

    public OwnedMediaSource(PlayerSource ownerActivity, PositionMap source) {
        super(source);
        this.owner = ownerActivity;
    }

    @Override
    public long getDurationUs() {
        // Duration comes from the owner on each call, not from the wrapped map.
        return this.owner.durationUs;
    }
}
