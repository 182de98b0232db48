/*
 * Continuation that keeps the owning worker, the resume result and the state label for re-entering
 * ConstraintTrackingWorker.b.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "androidx.work.impl.workers.ConstraintTrackingWorker", f = "ConstraintTrackingWorker.kt", l = {125}, m = "runWorker")
public final class RunWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConstraintTrackingWorker worker;

    public RunWorkerContinuation(ConstraintTrackingWorker $this, ContinuationImpl completion) {
        super(completion);
        this.worker = $this;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit flags the call as a resume before re-entering b with the saved
        // worker and this continuation; label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorker.b(this.worker, null, null, null, this);
    }
}
