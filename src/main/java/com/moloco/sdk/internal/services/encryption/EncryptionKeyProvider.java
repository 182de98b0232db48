/*
 * Returns one of two values by caseIndex: case 0 passes a fixed three-byte array to v_2.k, and
 * every other index returns the result of e_2.a().
 */
package com.moloco.sdk.internal.services.encryption;

import j60.v_2;

public final class EncryptionKeyProvider implements b60.a_2 {
    public final int caseIndex;

    public EncryptionKeyProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    // The case index selects which value this supplier produces.
    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0:
                // A new array is built on each call.
                return v_2.k(new byte[]{65, 69, 83});
            default:
                return com.inmobi.media.e_2.a();
        }
    }
}
