package app.model;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * One playlist entry as the player shows it: its id, where it plays from, its title, whether it is
 * audio, its file path and type, and its extras. The thumbnail URL, source and info line are
 * filled only for items that carry them.
 */
public final class MediaItem {
    public final long id;
    @Nullable
    public final Uri uri;
    public final String title;
    public final boolean isAudio;
    @Nullable
    public final String path;
    @Nullable
    public final String mimeType;
    @Nullable
    public final Bundle extras;
    @Nullable
    public String thumbnailUrl;
    @Nullable
    public String sourceInfo;
    @Nullable
    public String info;

    public MediaItem(long id, @Nullable Uri uri, String title, boolean isAudio, @Nullable String path,
                     @Nullable String mimeType, @Nullable Bundle extras) {
        this.id = id;
        this.uri = uri;
        this.title = title;
        this.isAudio = isAudio;
        this.path = path;
        this.mimeType = mimeType;
        this.extras = extras;
    }
}
