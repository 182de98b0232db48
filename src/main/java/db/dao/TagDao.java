/*
 * Inserts WorkTag records, lists work names for a tag, and answers yes-or-no checks on whether any
 * work has a given tag or name.
 */
package db.dao;

import androidx.work.impl.model.WorkTag;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TagDao {
    @NotNull
    List<String> getWorkNamesForTag(@NotNull String tag);

    void addTagRecord(@NotNull WorkTag tagRecord);

    boolean hasWorkWithTag(@NotNull String tag);

    boolean hasWorkWithName(@NotNull String name);
}
