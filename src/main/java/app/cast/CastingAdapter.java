package app.cast;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Closeable;

/**
 * The playlist the player and the cast screens play through, read by position.
 */
public interface CastingAdapter extends Closeable {
    int getCount();

    @Nullable
    Uri getUri(int position);

    String getName(int position);

    long getItemId(int position);

    @Nullable
    String getPath(int position);

    /** A key that names the item across playlists, for saving its play position. */
    String getKey(int position);

    @Nullable
    Bundle getExtras(int position);

    @Nullable
    String getSubtitle(int position);

    boolean isAudio(int position);

    boolean isClosed();

    void close();

    default long getId(int position) {
        return getItemId(position);
    }

    /** The request headers (a JSON object of names and values) the player sends for the item. */
    @Nullable
    default String getPlayExtras(int position) {
        return null;
    }

    @Nullable
    default String getMimeType(int position) {
        return null;
    }

    /** Told when the player starts the item; a playlist that keeps play state marks it. */
    default void markPlaying(int position) {
    }

    /** Told before the player builds the item's media data. */
    default void createMediaItemData(int position) {
    }

    default boolean isCastable(int position) {
        return getUri(position) != null;
    }
}
