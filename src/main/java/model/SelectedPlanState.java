package model;

import androidx.annotation.Nullable;

/**
 * How the option list starts: the index of the recommended option, and whether each option also
 * shows its price per unitPeriod.
 */
public final class SelectedPlanState {
    /** Index of the recommended option, or -1 for none. */
    public final int defaultIndex;
    public final boolean unitPriceEnabled;
    @Nullable
    public final PlanInfo.PeriodUnit unitPeriod;

    public SelectedPlanState(int defaultIndex, boolean unitPriceEnabled, @Nullable PlanInfo.PeriodUnit unitPeriod) {
        this.defaultIndex = defaultIndex;
        this.unitPriceEnabled = unitPriceEnabled && unitPeriod != null;
        this.unitPeriod = unitPeriod;
    }
}
