package model;

import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The store's side of one product: its Play details, the subscription offer to buy (null for an
 * in-app product), its recurring price and its billing period.
 */
public final class ProductInfo {
    public final ProductDetails productDetails;
    @Nullable
    public final PlanItem.Offer offer;
    public final PriceInfo price;
    @Nullable
    public final PlanInfo plan;
    /** The free trial, in days; null without one. */
    @Nullable
    public final PlanInfo planInfo;

    public ProductInfo(ProductDetails productDetails, @Nullable PlanItem.Offer offer, PriceInfo price, @Nullable PlanInfo plan) {
        this.productDetails = productDetails;
        this.offer = offer;
        this.price = price;
        this.plan = plan;
        this.planInfo = offer != null && offer.freeTrialDays > 0 ? new PlanInfo(PlanInfo.PeriodUnit.DAY, offer.freeTrialDays) : null;
    }

    /**
     * Builds the info of a product that Play returned. For a subscription the offer is the one with
     * offerId, else the base plan's own offer, else the first; its last pricing phase gives the
     * recurring price and period, and a free first phase gives the trial. Null when Play gave no
     * price.
     */
    @Nullable
    public static ProductInfo from(ProductDetails details, @Nullable String offerId) {
        ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            return new ProductInfo(details, null,
                    new PriceInfo(oneTime.getPriceCurrencyCode(), oneTime.getPriceAmountMicros() / 1e6),
                    new PlanInfo(PlanInfo.PeriodUnit.LIFETIME, 1));
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        ProductDetails.SubscriptionOfferDetails chosen = null;
        for (ProductDetails.SubscriptionOfferDetails candidate : offers) {
            if (offerId != null ? offerId.equals(candidate.getOfferId()) : candidate.getOfferId() == null) {
                chosen = candidate;
                break;
            }
        }
        if (chosen == null) {
            chosen = offers.get(0);
        }
        List<ProductDetails.PricingPhase> phases = chosen.getPricingPhases().getPricingPhaseList();
        if (phases.isEmpty()) {
            return null;
        }
        ProductDetails.PricingPhase recurring = phases.get(phases.size() - 1);
        int trialDays = 0;
        ProductDetails.PricingPhase first = phases.get(0);
        if (phases.size() > 1 && first.getPriceAmountMicros() == 0) {
            PlanInfo trial = PlanInfo.parse(first.getBillingPeriod());
            trialDays = trial == null ? 0 : trial.getPeriodCount() * Math.max(1, first.getBillingCycleCount());
        }
        return new ProductInfo(details, new PlanItem.Offer(chosen.getOfferToken(), trialDays),
                new PriceInfo(recurring.getPriceCurrencyCode(), recurring.getPriceAmountMicros() / 1e6),
                PlanInfo.parse(recurring.getBillingPeriod()));
    }
}
