package app.cast;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The playlist the player and the cast screens play through, read by position.
 */
public interface CastingAdapter {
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

    /** The extras handed to the player with the item. */
    @Nullable
    default Bundle getPlayExtras(int position) {
        return getExtras(position);
    }

    default boolean isChecked(int position) {
        return false;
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
