package model;

import androidx.annotation.Nullable;

/**
 * A billing period: count times a unit, such as 1 month or 1 year.
 */
public final class PlanInfo {
    public enum PeriodUnit {
        DAY(1), WEEK(7), MONTH(30), YEAR(360), LIFETIME(Integer.MAX_VALUE);

        private final int days;

        PeriodUnit(int days) {
            this.days = days;
        }

        /** Length in days; a year counts 12 months of 30 days, so prices per unit divide evenly. */
        public int getLength() {
            return days;
        }
    }

    public final PeriodUnit periodUnit;
    public final int count;

    public PlanInfo(PeriodUnit periodUnit, int count) {
        this.periodUnit = periodUnit;
        this.count = count;
    }

    /** Length of the whole plan in days: 1 year gives 360, 1 month 30. */
    public int getPeriodCount() {
        return count * periodUnit.getLength();
    }

    /** As getPeriodCount: the length in days. */
    public int getPeriod() {
        return getPeriodCount();
    }

    /**
     * Reads "1m", "3m", "1y", "1w", "7d" (sku config) or ISO 8601 "P1M", "P1Y", "P1W", "P3D" (Play).
     * Null for anything else.
     */
    @Nullable
    public static PlanInfo parse(@Nullable String period) {
        if (period == null) {
            return null;
        }
        String text = period.trim().toUpperCase();
        if (text.startsWith("P")) {
            text = text.substring(1);
        }
        if (text.length() < 2) {
            return null;
        }
        PeriodUnit unit;
        switch (text.charAt(text.length() - 1)) {
            case 'D':
                unit = PeriodUnit.DAY;
                break;
            case 'W':
                unit = PeriodUnit.WEEK;
                break;
            case 'M':
                unit = PeriodUnit.MONTH;
                break;
            case 'Y':
                unit = PeriodUnit.YEAR;
                break;
            default:
                return null;
        }
        try {
            return new PlanInfo(unit, Integer.parseInt(text.substring(0, text.length() - 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
