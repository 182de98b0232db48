/*
 * Bundles a text view with the video URI and id whose duration it should show, so the writer can
 * check later that the view was not rebound.
 */
package app.video;

import android.net.Uri;
import android.widget.TextView;

public final class DurationTarget {
    public final TextView view;
    public final Uri uri;
    public final long videoId;

    public DurationTarget(TextView view, Uri uri, long videoId) {
        this.view = view;
        this.uri = uri;
        this.videoId = videoId;
    }
}
