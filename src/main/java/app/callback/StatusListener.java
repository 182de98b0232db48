/*
 * Callback with two optional notifications, one for status changes and one for item changes, each
 * keyed by a string. Both do nothing by default.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.ChangeType;

public interface StatusListener {
    default void onStatusChanged(int status, @NonNull String key, @Nullable String extra) {
    }

    default void onItemChanged(@NonNull String key, @NonNull ChangeType itemInfo, @Nullable String extra) {
    }
}
