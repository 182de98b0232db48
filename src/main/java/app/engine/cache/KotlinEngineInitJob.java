/*
 * Suspend-lambda style job: create builds a fresh instance bound to the given completion, and
 * invoke makes one and runs invokeSuspend right away. The body only logs a runtime version line
 * under the BidMachine tag and returns the unit-like h0_2.a. It never returns the suspended
 * marker, so it finishes in a single step.
 */
package app.engine.cache;

import b60.p_2;

import m50.h0_2;
import m50.k_2;
import m50.t_2;

import m60.k0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "io.bidmachine.internal.KotlinEngine$init$1", f = "KotlinEngine.kt", l = {}, m = "invokeSuspend")
public final class KotlinEngineInitJob extends t50.j_2 implements p_2 {

    @Override
    @NotNull
    public final r50.f_2<h0_2> create(@Nullable Object obj, @NotNull r50.f_2<?> completion) {

        // The first argument passed to the constructor is always 2; the obj parameter is ignored,
        // so no state is captured from it.
        return (r50.f_2<h0_2>) (r50.f_2) new KotlinEngineInitJob(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance through create rather than reusing this one, then runs
        // its body with h0_2.a.
        return ((KotlinEngineInitJob) (Object) create((k0_2) obj, (r50.f_2) obj2)).invokeSuspend(h0_2.a);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        s50.a_2 coroutine_suspended = s50.a_2.COROUTINE_SUSPENDED;
        t_2.b(obj);
        my.a_2.c("BidMachine", "Kotlin runtime version is " + k_2.c);
        return h0_2.a;
    }

    public KotlinEngineInitJob(int i, r50.f_2 completion) {
        super(i, completion);
    }
}
