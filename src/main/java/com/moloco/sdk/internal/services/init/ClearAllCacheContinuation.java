/*
 * A two-argument suspending block that removes every entry from the preferences of an
 * InitCacheImpl. create() builds a fresh block bound to the same cache, invoke() calls create and
 * then invokeSuspend, and invokeSuspend finishes in one step without suspending.
 */
package com.moloco.sdk.internal.services.init;

import m50.h0_2;

import m60.k0_2;

@t50.f_2(c = "com.moloco.sdk.internal.services.init.InitCacheImpl$clearAll$2", f = "InitCache.kt", l = {}, m = "invokeSuspend")
public final class ClearAllCacheContinuation extends t50.j_2 implements b60.p_2 {
    public final InitCacheImpl cache;
    public ClearAllCacheContinuation(InitCacheImpl cache, r50.f_2<? super ClearAllCacheContinuation> completion) {
        // The 2 passed to the superclass is the arity, matching the scope and completion
        // parameters taken by invoke.
        super(2, (r50.f_2) completion);
        this.cache = cache;
    }
    @Override
    public final r50.f_2<h0_2> create(Object value, r50.f_2<?> completion) {
        return (r50.f_2<h0_2>) (r50.f_2) new ClearAllCacheContinuation(cache, (r50.f_2) completion);
    }
    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ClearAllCacheContinuation) (Object) create((k0_2) scope, (r50.f_2) completion)).invokeSuspend(h0_2.a);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        s50.a_2 coroutineSuspended = s50.a_2.COROUTINE_SUSPENDED;
        m50.t_2.b(result);
        // commit() writes synchronously on the calling thread, so the preferences are already
        // empty when h0_2.a is returned.
        cache.preferences.edit().clear().commit();
        return h0_2.a;
    }
}
