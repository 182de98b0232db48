/*
 * Lets callers get a Platform later by calling this as a no-argument function.
 */
package com.vungle.ads

import android.content.Context
import com.vungle.ads.internal.platform.Platform

class PlatformInjector(
    private val context: Context
) : Function0<Platform> {
    override fun invoke(): Platform {
        // Each call looks the Platform up in the ServiceLocator obtained for this context.
        return ServiceLocator.getInstance(context).getService(Platform::class.java)
    }
}
