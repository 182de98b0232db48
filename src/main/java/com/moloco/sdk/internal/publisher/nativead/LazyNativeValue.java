/*
 * Supplies one of two values, chosen by classId, each time invoke runs.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.inmobi.media.Uc;
import com.inmobi.media.c3_2;
import com.moloco.sdk.internal.publisher.NativeAdValue;

public final class LazyNativeValue implements b60.a_2 {

    public final int classId;
    public final Object saveTo;

    /**
     * saveTo must match the type its classId expects, or the cast in invoke throws
     * ClassCastException.
     */
    public LazyNativeValue(Object saveTo, int classId) {
        this.classId = classId;
        this.saveTo = saveTo;
    }

    @Override
    public final Object invoke() {
        String errorMessage;
        // classId selects which of the merged lambda bodies runs
        switch (this.classId) {
            case 0:
                // Reads the error message from the PlayerController's state and wraps it in a
                // NativeAdValue, or returns null when there is none.
                errorMessage = ((PlayerController) saveTo).state.errorMessage;
                if (errorMessage != null) {
                    return new NativeAdValue(errorMessage);
                }
                return null;
            default:
                // Any classId other than 0 casts saveTo to Uc.
                return c3_2.a((Uc) saveTo);
        }
    }
}
