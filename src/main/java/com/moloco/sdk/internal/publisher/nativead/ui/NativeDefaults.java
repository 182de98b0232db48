package com.moloco.sdk.internal.publisher.nativead.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Default composable content used by the native ad UI.
 */
public final class NativeDefaults {

    /**
     * Same object as NativeAdComposables.defaultSlot, read once when this class is initialised.
     */
    @NotNull
    public static final s0.k_2 defaultStyle = NativeAdComposables.defaultSlot;
}
