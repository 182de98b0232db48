/*
 * Reports a native ad load failure to the adapter from a suspendable block. The constructor
 * captures the adapter, the failure callback and the bid response, and create copies them into a
 * fresh instance for each start. invoke runs create and then invokeSuspend, which makes one
 * fireAdLoadFailedEvent call and finishes with h0_2.a without suspending.
 */
package com.moloco.sdk.internal.publisher.nativead;

import b60.p_2;

import com.moloco.sdk.internal.DetectCallback;
import com.moloco.sdk.internal.ortb.model.NativeBidResponse;
import com.moloco.sdk.internal.publisher.NativeAdAdapter;

import m50.h0_2;
import m50.t_2;

import m60.k0_2;

@t50.f_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader$fireAdLoadFailedEventOnUiThread$2", f = "NativeAdLoader.kt", l = {}, m = "invokeSuspend")
public final class FireAdLoadFailedContinuation extends t50.j_2 implements p_2 {
    public final NativeAdAdapter $adapter;
    public final DetectCallback $adFailure;
    public final NativeBidResponse $bidResponse;

    // The three captured values are stored as given and reused unchanged by create, so every run
    // reports the same failure and bid response.
    public FireAdLoadFailedContinuation(NativeAdAdapter adapter, DetectCallback adFailure, NativeBidResponse bidResponse, r50.f_2<? super FireAdLoadFailedContinuation> continuation) {
        super(2, (r50.f_2) continuation);
        this.$adapter = adapter;
        this.$adFailure = adFailure;
        this.$bidResponse = bidResponse;
    }

    @Override
    public final r50.f_2<h0_2> create(Object value, r50.f_2<?> continuation) {
        return (r50.f_2<h0_2>) (r50.f_2) new FireAdLoadFailedContinuation(this.$adapter, this.$adFailure, this.$bidResponse, (r50.f_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FireAdLoadFailedContinuation) (Object) create((k0_2) scope, (r50.f_2) continuation)).invokeSuspend(h0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        s50.a_2 suspended = s50.a_2.COROUTINE_SUSPENDED;
        t_2.b(result);
        this.$adapter.fireAdLoadFailedEvent(this.$adFailure, this.$bidResponse);
        return h0_2.a;
    }
}
