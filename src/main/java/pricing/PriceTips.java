package pricing;

import android.content.Context;

import androidx.annotation.Nullable;

import app.pricing.PriceTextHelper;
import model.PlanItem;
import social.media.downloader.video.picture.saver.R;

/**
 * The tips under the purchase button for the chosen option.
 */
public final class PriceTips {
    private PriceTips() {
    }

    /** "3 days free, then $29.99 / year" for a subscription with a trial, else null. */
    @Nullable
    public static String getOfferTips(Context context, PlanItem item) {
        String periodPrice = PriceTextHelper.formatPeriodPrice(context, item);
        if (periodPrice == null || !item.hasFreeTrial()) {
            return null;
        }
        return context.getString(R.string.try_for_free_tips, String.valueOf(item.getFreeTrialDays()), periodPrice);
    }

    /** How a subscription renews, with or without a trial first; null for a lifetime plan. */
    @Nullable
    public static String getPurchaseTips(Context context, PlanItem item) {
        String periodPrice = PriceTextHelper.formatPeriodPrice(context, item);
        if (periodPrice == null) {
            return null;
        }
        return context.getString(item.hasFreeTrial() ? R.string.subscription_provision_with_free_trail
                : R.string.subscription_provision_no_free_trail, periodPrice);
    }
}
