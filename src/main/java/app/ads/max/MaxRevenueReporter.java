/*
 * Holds the revenue logger and the shared instance MaxRevenueListener creates on first revenue.
 */
package app.ads.max;

import app.module.Logger;

public final class MaxRevenueReporter {
    public static final Logger logger = new Logger("MaxBenchAdRevenueReporter");

    public static volatile MaxRevenueReporter instance;

}
