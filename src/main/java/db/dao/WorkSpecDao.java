/*
 * Declares queries, counts and updates on WorkSpec records. These cover lookups by id, tag and
 * group, and listings of running, pending, unfinished, oldest and early-scheduled specs. There are
 * also setters for state, output, enqueue time, schedule override, stop reason, period count and
 * network type.
 */
package db.dao;

import android.annotation.SuppressLint;

import androidx.work.Data;

import java.util.List;

import live.ObservableValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import work.WorkState;

@SuppressLint("UnknownNullness")
public interface WorkSpecDao {

    @Nullable
    WorkState getWorkState(@NotNull String id);

    @NotNull
    List<WorkSpec> getRunningWorkSpecs();

    @NotNull
    List<WorkSpec> getPendingWorkSpecs();

    /**
     * This returns a raw List, so the element type is not checked at compile time and each element
     * read needs a cast.
     */
    @NotNull
    List getAllWorkSpecIds();

    @NotNull
    List<WorkSpec> getAllWorkSpecs();

    @NotNull
    List<WorkSpec> getOldestWorkSpecs(int maxLimit);

    /**
     * This is also a raw List, so unlike getPendingWorkSpecs it declares no WorkSpec element type.
     */
    @NotNull
    List getUnfinishedWorkSpecs();

    @NotNull
    List<String> getWorkSpecIdsByTag(@NotNull String tag);

    int countAllWorkSpecs();

    @NotNull
    List<WorkSpec> getWorkSpecsScheduledBefore(long schedulingLimit);

    int countIncompleteWork();

    int countWorkSpecsInGroup(@NotNull String group);

    int countWorkSpecsWithTag(@NotNull String tag);

    int countWorkSpecsWithId(@NotNull String id);

    void insertWorkSpec(@NotNull WorkSpec workSpec);

    void deleteWorkSpec(@NotNull String id);

    int updateWorkState(@NotNull WorkState state, @NotNull String id);

    @NotNull
    List<Data> getDataForWorkSpec(@NotNull String id);

    void setLastEnqueueTime(long startingAt, @NotNull String id);

    void setOutput(@NotNull String id, @NotNull Data output);

    int updateNextScheduleTime(long nextScheduleTimeOverride, @NotNull String id);

    @NotNull
    List<WorkSpec.Info> getWorkProgressForTag(@NotNull String tag);

    void setStopReason(int reason, @NotNull String id);

    void setRequiredNetworkType(@NotNull String workSpecId);

    /**
     * This returns a raw ObservableValue, so whatever it holds reaches callers untyped.
     */
    @NotNull
    ObservableValue getWorkInfoLiveData();

    void setPeriodCount(int nextScheduleTimeOverrideGeneration, @NotNull String id);
}
