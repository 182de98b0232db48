/*
 * Returns the AdServices SDK extension version reported by SdkExtensions.
 */
package com.adjust.sdk;

import android.os.ext.SdkExtensions;

public final class g1_2 {

    public static int a() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

}
