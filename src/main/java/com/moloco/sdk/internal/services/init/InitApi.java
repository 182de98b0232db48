/*
 * Contract for the suspending init request: it takes an app key, optional mediation info and a
 * metric recorder, and delivers its outcome through the trailing continuation.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.recorder.MetricRecorder;
import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitApi {
    @Nullable Object invoke(@NotNull String appKey, @Nullable MediationInfo mediationInfo, @NotNull MetricRecorder recorder, @NotNull t50.d_2 continuation);
}
