/*
 * A single suspend operation whose identifier result comes through the continuation, typed as
 * Object.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserTrackerService {
    @Nullable Object getIdentifier(@NotNull t50.d_2 continuation);
}
