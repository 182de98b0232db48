/*
 * Init entry points: performInit is a suspend call taking an app key and mediation info, and
 * resetState takes only a continuation that completes with h0_2.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import m50.h0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitService {
    @Nullable Object performInit(@NotNull String appKey, @NotNull MediationInfo mediationInfo, @NotNull t50.d_2 continuation);
    @Nullable Object resetState(@NotNull r50.f_2<? super h0_2> continuation);
}
