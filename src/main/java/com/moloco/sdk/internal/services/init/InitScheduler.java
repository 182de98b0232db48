/*
 * Declares two ways to schedule an init retry after a delay in milliseconds, one general and one
 * for a given PlayerController, both returning a nullable h0_2.
 */
package com.moloco.sdk.internal.services.init;

import m50.h0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InitScheduler {
    @Nullable h0_2 scheduleRetry(long delayMillis);
    @Nullable h0_2 scheduleRetryFor(@NotNull PlayerController object, long delayMillis);
}
