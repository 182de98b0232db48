/*
 * Returns the SDK extension version for the Android S (API 31) platform, as reported by
 * SdkExtensions.
 */
package com.adjust.sdk;

import android.os.ext.SdkExtensions;

public final class f1_2 {

    public static int a() {
        return SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.S);
    }

}
