package app.pricing;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.Currency;

import model.PlanInfo;
import model.PlanItem;
import model.PriceInfo;
import social.media.downloader.video.picture.saver.R;

/**
 * Texts of the purchase options: a plan's period, a price per period, a plan's first cycle.
 */
public final class PriceTextHelper {
    private PriceTextHelper() {
    }

    /** "1 Month", "12 Months", "Lifetime". */
    public static String formatPeriod(Context context, PlanInfo plan) {
        Resources res = context.getResources();
        switch (plan.periodUnit) {
            case DAY:
                return res.getQuantityString(R.plurals.period_days, plan.count, plan.count);
            case WEEK:
                return res.getQuantityString(R.plurals.period_weeks, plan.count, plan.count);
            case MONTH:
                return res.getQuantityString(R.plurals.period_months, plan.count, plan.count);
            case YEAR:
                return res.getQuantityString(R.plurals.period_years, plan.count, plan.count);
            default:
                return context.getString(R.string.lifetime);
        }
    }

    /** priceText per the plan's unit, such as "$4.99 / month"; a lifetime plan gives priceText. */
    public static String formatUnitPrice(Context context, PlanInfo plan, String priceText) {
        switch (plan.periodUnit) {
            case DAY:
                return context.getString(R.string.price_per_day, priceText);
            case WEEK:
                return context.getString(R.string.price_per_week, priceText);
            case MONTH:
                return context.getString(R.string.price_per_month, priceText);
            case YEAR:
                return context.getString(R.string.price_per_year, priceText);
            default:
                return priceText;
        }
    }

    /** "3 days free trial" for a plan with a trial, else null. */
    @Nullable
    public static String getFirstCycleDescription(Context context, PlanItem item) {
        if (!item.hasFreeTrial()) {
            return null;
        }
        return context.getString(R.string.first_cycle_free_trial, item.getFreeTrialDays());
    }

    /** The price with its currency symbol and two decimals: "$4.50". */
    public static String formatPrice(PriceInfo price) {
        return Currency.getInstance(price.currencyCode).getSymbol() + new DecimalFormat("0.00").format(price.amount);
    }

    /** A subscription's price per its period, such as "$29.99 / year"; null for a lifetime plan. */
    @Nullable
    public static String formatPeriodPrice(Context context, PlanItem item) {
        PlanInfo plan = item.priceDetail.plan;
        if (plan == null || plan.periodUnit == PlanInfo.PeriodUnit.LIFETIME) {
            return null;
        }
        return formatUnitPrice(context, plan, formatPrice(item.priceDetail.price));
    }
}
