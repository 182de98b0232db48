/*
 * Two-argument suspend lambda run when tracked constraints change; it logs the change with $state
 * and returns Unit without suspending.
 */
package app.work.constraints;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import db.dao.b0_2;

@DebugMetadata(
        c = "androidx.work.impl.workers.ConstraintTrackingWorkerKt$awaitConstraintsNotMet$2",
        f = "ConstraintTrackingWorker.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ConstraintsChangedAction extends SuspendLambda implements Function2 {
    public final b0_2 $state;

    public ConstraintsChangedAction(b0_2 $state, Continuation completion) {
        super(2, completion);
        this.$state = $state;
    }

    @Override
    @NotNull
    public final Continuation create(@Nullable Object value, @NotNull Continuation completion) {
        // Each invocation gets a fresh copy bound to the same $state, so the lambda carries
        // nothing between runs.
        return (Continuation)(new ConstraintsChangedAction(this.$state, completion));
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Creates and runs at once, starting the body with Unit as the result.
        return ((ConstraintsChangedAction)this.create((t8.b_2)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed result is rethrown here, so the message is logged only on a successful start.
        ResultKt.throwOnFailure($result);
        String tag = ConstraintTrackingWorkerKt.TAG;
        // The message reads Constraints changed for followed by $state's string form, tagged with
        // ConstraintTrackingWorkerKt.TAG.
        p8.p_2.e().a(tag, "Constraints changed for " + this.$state);
        return Unit.INSTANCE;
    }
}
