package app.model;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * One playlist entry as the player shows it: its id, where it plays from, its name and extras.
 */
public final class MediaItem {
    public final long id;
    @Nullable
    public final Uri uri;
    public final String name;
    public final boolean checked;
    @Nullable
    public final String path;
    @Nullable
    public final String mimeType;
    @Nullable
    public final Bundle extras;

    public MediaItem(long id, @Nullable Uri uri, String name, boolean checked, @Nullable String path,
                     @Nullable String mimeType, @Nullable Bundle extras) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.checked = checked;
        this.path = path;
        this.mimeType = mimeType;
        this.extras = extras;
    }
}
