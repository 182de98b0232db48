/*
 * Asks PowerManager whether the system exempts this app's own package from battery optimizations.
 */
package app.power;

import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import app.module.Logger;

public final class BatteryOptimizations {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        String tag = Logger.sTag;
    }

    /**
     * The context must be able to supply the power service; its package name is the one that gets
     * checked.
     */
    public static boolean isBatteryOptimizationIgnored(@NonNull Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .isIgnoringBatteryOptimizations(context.getPackageName());
    }

}
