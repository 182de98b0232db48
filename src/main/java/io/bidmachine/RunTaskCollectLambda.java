/*
 * Coroutine step that passes the captured snapshot to the owning task's listener through
 * onCollected. create copies the owner and snapshot into a new instance bound to the given
 * continuation. invoke builds that instance and runs its body at once. The body has no suspension
 * point, so one run calls onCollected exactly once.
 */
package io.bidmachine;

import o50.d_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import s50.a_2;

@t50.f_2(c = "io.bidmachine.AdResponseCacheParamsCollector$Task$runTask$3", f = "AdResponseCacheParamsCollector.kt", l = {}, m = "invokeSuspend")
public final class RunTaskCollectLambda extends t50.j_2 implements b60.p_2 {
    public final AdResponseCacheParamsCollector.Task owner;
    public final d_2 params;

    public RunTaskCollectLambda(AdResponseCacheParamsCollector.Task owner, d_2 snapshot, r50.f_2 continuation) {
        super(2, continuation);
        this.owner = owner;
        this.params = snapshot;
    }

    @Override
    @NotNull
    public final r50.f_2<m50.h0_2> create(@Nullable Object obj, @NotNull r50.f_2<?> continuation) {
        return (r50.f_2<m50.h0_2>) (r50.f_2) new RunTaskCollectLambda(owner, params, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invocation creates a fresh instance, so no state carries over between calls.
        return ((RunTaskCollectLambda) create((m60.k0_2) p1, (r50.f_2) p2)).invokeSuspend(m50.h0_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        m50.t_2.b(obj);
        owner.listener.onCollected(params);
        return m50.h0_2.a;
    }
}
