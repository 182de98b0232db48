/*
 * Continuation state for InitApiImpl.invoke, which can suspend more than once. Between suspensions
 * it keeps the receiver, app key, request, config, mediation info, response and recorder. appKey
 * and mediationInfo are held as Object. invokeSuspend records the result, sets the top bit of
 * labelBits and re-enters invoke with this object.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricRecorder;
import com.moloco.sdk.internal.services.ServiceConfig;
import com.moloco.sdk.internal.services.VideoWidgetController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.services.init.InitApiImpl", f = "InitApi.kt", l = {67, 157, 99}, m = "invoke")
public final class InitApiInvokeContinuation extends t50.d_2 {
    public Object result;
    public int labelBits;
    public final InitApiImpl outer;
    // apiImpl is the saved receiver, and outer is only used to re-enter invoke.
    public InitApiImpl apiImpl;
    public Object appKey;
    public com.moloco.sdk.acm.AcmRequest request;
    public ServiceConfig config;
    public Object mediationInfo;
    public VideoWidgetController response;
    public MetricRecorder recorder;
    public InitApiInvokeContinuation(InitApiImpl outer, t50.d_2 completion) {
        super(completion);
        this.outer = outer;
    }
    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return outer.invoke(null, null, null, this);
    }
}
