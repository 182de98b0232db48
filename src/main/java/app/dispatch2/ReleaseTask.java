/*
 * Passes a freshly built sequence and a period id to a member of the owner when run. The builder
 * is built only in run, so entries added after construction but before the task runs are included.
 */
package app.dispatch2;

import androidx.media3.exoplayer.g_2;

import collect.Sequence;
import source.MediaSource;

public final class ReleaseTask implements Runnable {
    public final g_2 owner;
    public final Sequence.Builder source;
    public final MediaSource.TrackGroup mediaPeriodId;

    public ReleaseTask(g_2 owner, Sequence.Builder source, MediaSource.TrackGroup mediaPeriodId) {
        this.owner = owner;
        this.source = source;
        this.mediaPeriodId = mediaPeriodId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.c.A(this.source.build(), this.mediaPeriodId);
    }
}
