/*
 * Writes a video duration into a text view as a clock string, after converting it with toSeconds.
 * It does so only if the view's tag still names the target's URI and id.
 */
package app.video;

import android.net.Uri;
import android.widget.TextView;

import vs.ThVideoPlayerUtils;

import app.util2.FormatUtils;

public final class DurationTextUpdater implements Runnable {
    public final DurationTarget target;
    public final long duration;

    public DurationTextUpdater(DurationTarget target, long duration) {
        this.target = target;
        this.duration = duration;
    }

    @Override
    public final void run() {
        TextView view = target.view;
        Uri uri = target.uri;
        long id = target.videoId;
        // A null tag also skips the update. The tag must be exactly of the form uri:<uri>,id:<id>
        // for the text to be written.
        Object tag = view.getTag();
        // Skip if the view has been rebound to another item meanwhile
        if (tag == null || !tag.toString().equals("uri:" + uri + ",id:" + id)) return;
        view.setText(FormatUtils.formatClock(
                ThVideoPlayerUtils.toSeconds(duration)));
    }
}
