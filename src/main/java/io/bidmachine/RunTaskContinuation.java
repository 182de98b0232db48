/*
 * Keeps the saved locals, result and resume label for the owning task's runTask, so execution can
 * resume there after a suspension.
 */
package io.bidmachine;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import t50.d_2;

@t50.f_2(c = "io.bidmachine.AdResponseCacheParamsCollector$Task", f = "AdResponseCacheParamsCollector.kt", l = {62, 70, 78}, m = "runTask")
public final class RunTaskContinuation extends d_2 {
    public AdResponseCacheParamsCollector.Task task;
    public Map params;
    public o50.d_2 firstStep;
    public o50.d_2 secondStep;
    public Object taskState;
    public int label;
    public Object result;
    public final AdResponseCacheParamsCollector.Task owner;

    public RunTaskContinuation(AdResponseCacheParamsCollector.Task task, d_2 continuation) {
        super(continuation);
        this.owner = task;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // Sets the top bit of label before re-entering runTask with this object, which then reads
        // the stored result and label from it.
        this.label |= Integer.MIN_VALUE;
        return owner.runTask(null, this);
    }
}
