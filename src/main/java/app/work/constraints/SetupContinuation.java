/*
 * Continuation that keeps the owning worker, the resume result, the state label and an input value
 * for re-entering ConstraintTrackingWorker.c.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "androidx.work.impl.workers.ConstraintTrackingWorker", f = "ConstraintTrackingWorker.kt", l = {97}, m = "setupAndRunConstraintTrackingWork")
public final class SetupContinuation extends ContinuationImpl {
    public androidx.work.c_2 input;
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public SetupContinuation(ConstraintTrackingWorker $this, ContinuationImpl completion) {
        super(completion);
        this.worker = $this;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // The sign bit flags a resume before re-entering c with only the saved worker and this
        // continuation; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.c(this.worker, this);
    }
}
