/*
 * Continuation for the suspend function awaitConstraintsNotMet, holding the resume result and
 * state label across suspension.
 */
package app.work.constraints;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        c = "androidx.work.impl.workers.ConstraintTrackingWorkerKt",
        f = "ConstraintTrackingWorker.kt",
        l = {160},
        m = "awaitConstraintsNotMet"
)
public final class AwaitConstraintsContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public AwaitConstraintsContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        this.result = $result;
        // Setting the sign bit marks the call as a resume, so the function reads its state from
        // this object rather than its null arguments; label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return ConstraintTrackingWorkerKt.awaitConstraintsNotMet(null, null, this);
    }
}
