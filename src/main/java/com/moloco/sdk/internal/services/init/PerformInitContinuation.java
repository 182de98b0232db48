/*
 * Continuation state for InitServiceImpl.performInit: request and recorder are kept across its
 * suspension, and invokeSuspend records the result and re-enters performInit with this object.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {68}, m = "performInit")
public final class PerformInitContinuation extends t50.d_2 {
    public Object result;
    public int labelBits;
    public final InitServiceImpl outer;
    public com.moloco.sdk.acm.AcmRequest request;
    public MetricEvent recorder;
    public PerformInitContinuation(InitServiceImpl outer, t50.d_2 completion) {
        super(completion);
        this.outer = outer;
    }
    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        // The sign bit set just above is added to the label bits, which stay intact.
        return outer.performInit(null, null, this);
    }
}
