/*
 * Keeps the suspended state of NativeAdLoader.handleOrtbParsing in two untyped L$ fields plus
 * result and label. It resumes by calling the static method again with this object as the
 * continuation.
 */
package com.moloco.sdk.internal.publisher.nativead;

import m50.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {175}, m = "handleOrtbParsing-BWLJW6A")
public final class HandleOrtbParsingContinuation extends t50.d_2 {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    public HandleOrtbParsingContinuation(NativeAdLoader nativeAdLoader, t50.d_2 continuation) {
        super(continuation);
        this.this$0 = nativeAdLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets only the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        Object handleOrtbParsing$moloco_sdk_release = NativeAdLoader.handleOrtbParsing$moloco_sdk_release(this.this$0, null, null, null, this);
        // Passes the COROUTINE_SUSPENDED marker back unchanged and wraps any other outcome in s_2.
        return handleOrtbParsing$moloco_sdk_release == s50.a_2.COROUTINE_SUSPENDED ? handleOrtbParsing$moloco_sdk_release : new s_2(handleOrtbParsing$moloco_sdk_release);
    }
}
