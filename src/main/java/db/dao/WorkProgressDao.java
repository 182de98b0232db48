/*
 * Inserts WorkProgress records and deletes them either for a single work spec id or all at once.
 */
package db.dao;

import androidx.work.impl.model.WorkProgress;

import org.jetbrains.annotations.NotNull;

public interface WorkProgressDao {
    void insertWorkProgress(@NotNull WorkProgress workProgress);

    void deleteWorkSpecById(@NotNull String workSpecId);

    void deleteAllWorkProgress();
}
