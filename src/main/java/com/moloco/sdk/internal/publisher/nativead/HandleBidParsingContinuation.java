/*
 * Keeps the suspended state of NativeAdLoader.handleBidParsing, with the L$ fields holding an
 * object, an AcmRequest and the adapter. invokeSuspend re-enters the static method with this
 * object as its continuation and null for the other arguments.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmRequest;
import com.moloco.sdk.internal.publisher.NativeAdAdapter;

import m50.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {143, 159}, m = "handleBidParsing-BWLJW6A")
public final class HandleBidParsingContinuation extends t50.d_2 {
    public Object L$0;
    public AcmRequest L$1;
    public NativeAdAdapter L$2;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    public HandleBidParsingContinuation(NativeAdLoader nativeAdLoader, t50.d_2 continuation) {
        super(continuation);
        this.this$0 = nativeAdLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit and keeps label's lower bits.
        this.label |= Integer.MIN_VALUE;
        Object handleBidParsing$moloco_sdk_release = NativeAdLoader.handleBidParsing$moloco_sdk_release(this.this$0, null, null, null, this);
        // A COROUTINE_SUSPENDED return passes straight through, while a finished result is wrapped
        // in s_2.
        return handleBidParsing$moloco_sdk_release == s50.a_2.COROUTINE_SUSPENDED ? handleBidParsing$moloco_sdk_release : new s_2(handleBidParsing$moloco_sdk_release);
    }
}
