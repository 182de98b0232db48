/*
 * Inserts WorkName records and lists the work spec ids registered under a given name.
 */
package db.dao;

import androidx.work.impl.model.WorkName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WorkNameDao {
    @NotNull
    List<String> getWorkSpecIdsForName(@NotNull String name);

    void insertWorkName(@NotNull WorkName workName);
}
