/*
 * Resumes NativeAdLoader.load. invokeSuspend saves the resumed value, sets the sign bit of label
 * and calls load again with this object, passing null for the other three arguments.
 */
package com.moloco.sdk.internal.publisher.nativead;

import m50.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {99}, m = "load-BWLJW6A")
public final class LoadContinuation extends t50.d_2 {
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    public LoadContinuation(NativeAdLoader nativeAdLoader, t50.d_2 continuation) {
        super(continuation);
        this.this$0 = nativeAdLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object load = this.this$0.load(null, null, null, this);
        // The suspension marker passes through as is, and a completed result comes back wrapped in
        // s_2.
        return load == s50.a_2.COROUTINE_SUSPENDED ? load : new s_2(load);
    }
}
