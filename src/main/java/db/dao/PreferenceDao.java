/*
 * Writes Preference records and reads a value back by key as a Long, which may be null.
 */
package db.dao;

import androidx.work.impl.model.Preference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PreferenceDao {

    void savePreference(@NotNull Preference preference);

    @Nullable
    Long getLongPreference(@NotNull String key);
}
