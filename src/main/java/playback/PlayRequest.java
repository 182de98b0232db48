package playback;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * What the player screen is asked to play: the extras it was opened with (the list of URIs, or
 * the album and filters of downloaded videos), the state saved by the screen, and the index to
 * start at.
 */
public final class PlayRequest {
    @Nullable
    public Bundle extras;
    @Nullable
    public Bundle extraBundle;
    public int currentIndex = -1;
}
