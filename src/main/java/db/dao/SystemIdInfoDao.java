/*
 * Data access for SystemIdInfo records, which are keyed by a system id together with a work spec
 * id.
 */
package db.dao;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SystemIdInfoDao {
    @Nullable
    SystemIdInfo getSystemIdInfo(int systemId, @NotNull String workSpecId);

    @Nullable
    default SystemIdInfo getSystemIdInfoById(@NotNull WorkSpecId id) {
        String workSpecId = id.workSpecId;
        return getSystemIdInfo(id.systemId, workSpecId);
    }

    @NotNull
    List<String> getAllWorkNames();

    void insertSystemIdInfo(@NotNull SystemIdInfo systemIdInfo);

    void removeSystemIdInfo(@NotNull String workSpecId);
}
