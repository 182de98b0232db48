/*
 * Builds, by caseIndex, either an IvParameterSpec from a Base64 constant (case 0) or a new
 * VastComponent for any other index, creating a new object on each call.
 */
package com.moloco.sdk.internal.services.encryption;

import android.util.Base64;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastComponent;

import javax.crypto.spec.IvParameterSpec;

public final class IvParameterSpecProvider implements b60.a_2 {
    public final int caseIndex;

    public IvParameterSpecProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    // The case index selects which value this supplier produces.
    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // Flag 0 is Base64.DEFAULT, so the standard alphabet is expected, and the decoded
                // bytes become the IV as they stand.
                return new IvParameterSpec(Base64.decode("UHJqdF9DaHJvbm9z", 0));
            default:
                return new VastComponent();
        }
    }
}
