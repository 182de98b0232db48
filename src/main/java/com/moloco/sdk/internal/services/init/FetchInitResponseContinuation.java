/*
 * Continuation state for InitServiceImpl.fetchInitResponse, which can suspend more than once. The
 * service, appKey, mediationInfo and recorder fields keep the working values between suspensions.
 * invokeSuspend records the result, marks resumption in labelBits and re-enters the method with
 * this object.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricEvent;
import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {94, 107}, m = "fetchInitResponse")
public final class FetchInitResponseContinuation extends t50.d_2 {
    public Object result;
    public int labelBits;
    public final InitServiceImpl outer;
    public InitServiceImpl service;
    public String appKey;
    public MediationInfo mediationInfo;
    public MetricEvent recorder;
    public FetchInitResponseContinuation(InitServiceImpl outer, t50.d_2 completion) {
        super(completion);
        this.outer = outer;
    }
    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Integer.MIN_VALUE adds only the top-bit marker and keeps the label in the low bits.
        this.labelBits |= Integer.MIN_VALUE;
        return outer.fetchInitResponse(null, null, null, this);
    }
}
