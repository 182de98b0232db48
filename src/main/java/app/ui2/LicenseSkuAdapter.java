/*
 * Lists purchasable subscription plans (PlanItem) in a RecyclerView and tracks which one is
 * highlighted. Each bind formats the price with the currency symbol and two decimals. It can add a
 * per-unit-period price or a struck-through pre-discount price, a percent-off badge, the period
 * label and a first-cycle description. A tap stores the plan on the upgrade activity, records
 * selectedPosition and redraws all rows. Until a row is tapped, planState.defaultIndex picks the
 * highlighted row.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import model.PlanInfo;
import model.PlanItem;
import model.PriceInfo;
import model.SelectedPlanState;
import app.callback.ActivityCallback;
import app.pricing.PriceTextHelper;
import social.media.downloader.video.picture.saver.R;

public final class LicenseSkuAdapter extends RecyclerView.Adapter {
    /**
     * Starts null; when set, it turns the unit-price line on or off, gives the unit period, and
     * supplies the default highlighted index.
     */
    public SelectedPlanState planState = null;
    public final ActivityCallback callback;
    public final AppLicenseUpgradeActivity activity;
    public ArrayList skuList;
    /**
     * Stays -1 until a row is tapped, so onBindViewHolder falls back to planState.defaultIndex.
     */
    public int selectedPosition = -1;

    public final class SkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView periodView;
        public final TextView priceView;
        public final TextView divideView;
        public final TextView originalPriceView;
        public final TextView discountView;
        public final TextView firstCycleDescView;
        public final RelativeLayout container;

        public SkuViewHolder(View view) {
            super(view);
            this.periodView = (TextView) view.findViewById(R.id.tv_period);
            this.priceView = (TextView) view.findViewById(R.id.tv_price);
            this.divideView = (TextView) view.findViewById(R.id.tv_divide);
            this.originalPriceView = (TextView) view.findViewById(R.id.tv_original_or_unit_price);
            this.discountView = (TextView) view.findViewById(R.id.tv_discount);
            this.firstCycleDescView = (TextView) view.findViewById(R.id.tv_first_cycle_discount_desc);
            this.container = (RelativeLayout) view.findViewById(R.id.rl_container);
            view.setOnClickListener(this);
        }

        @Override
        @SuppressLint({"NotifyDataSetChanged"})
        public final void onClick(View view) {
            LicenseSkuAdapter licenseSkuAdapter = LicenseSkuAdapter.this;
            ActivityCallback skuCallback = licenseSkuAdapter.callback;
            if (skuCallback != null && licenseSkuAdapter.skuList != null) {
                // The position is range-checked against the current count because a holder can be
                // clicked while it is detached or the list is changing.
                int adapterPosition = getBindingAdapterPosition();
                if (adapterPosition >= 0) {
                    int itemCount = licenseSkuAdapter.getItemCount();
                    if (adapterPosition < itemCount) {
                        PlanItem planItem = (PlanItem) licenseSkuAdapter.skuList.get(getBindingAdapterPosition());
                        // The callback's target must be the AppLicenseUpgradeActivity;
                        // updateSkuTips is called with the tapped plan right after selectedSku is
                        // set.
                        AppLicenseUpgradeActivity upgradeActivity = (AppLicenseUpgradeActivity) skuCallback.target;
                        upgradeActivity.selectedSku = planItem;
                        upgradeActivity.updateSkuTips(planItem);
                        licenseSkuAdapter.selectedPosition = adapterPosition;
                        // A full refresh is needed so the previously highlighted row also redraws,
                        // unstyled.
                        licenseSkuAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    public LicenseSkuAdapter(AppLicenseUpgradeActivity subscriptionActivity, ActivityCallback skuCallback) {
        this.activity = subscriptionActivity;
        this.skuList = new ArrayList();
        this.callback = skuCallback;
    }

    /**
     * Builds a horizontal two-color gradient as wide as the text's measured width and sets it as
     * the paint's shader, so the text must be set before this is called.
     */
    public static void applyGradient(TextView textView, Context context) {
        float measureText = textView.getPaint().measureText(textView.getText().toString());
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, measureText, 0.0f, context.getColor(R.color.pro_gradient_center), context.getColor(R.color.pro_gradient_end), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.skuList;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id is the hash of skuId, so two plans with equal skuIds get equal ids.
        return (long) ((PlanItem) this.skuList.get(i)).skuId.hashCode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        boolean unitPriceShown;
        SkuViewHolder skuViewHolder = (SkuViewHolder) viewHolder;
        View view = skuViewHolder.itemView;
        RelativeLayout relativeLayout = skuViewHolder.container;
        TextView divideView = skuViewHolder.divideView;
        Context context = view.getContext();
        PlanItem planItem = (PlanItem) this.skuList.get(i);
        PriceInfo priceInfo = planItem.priceDetail.price;
        Currency instance = Currency.getInstance(priceInfo.currencyCode);
        PlanInfo planInfo = planItem.priceDetail.plan;
        // Every amount shown here uses two decimals, for example 4.5 becomes "4.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String symbol = instance.getSymbol();
        double price = priceInfo.amount;
        String str = symbol + decimalFormat.format(price);
        TextView priceView = skuViewHolder.priceView;
        TextView periodView = skuViewHolder.periodView;
        TextView descView = skuViewHolder.firstCycleDescView;
        TextView discountView = skuViewHolder.discountView;
        priceView.setText(str);
        TextView originalPriceView = skuViewHolder.originalPriceView;
        // Hidden first because the holder may be recycled; the unit-price or discount branches
        // below show it again when they apply.
        originalPriceView.setVisibility(View.GONE);
        SelectedPlanState state = this.planState;
        AppLicenseUpgradeActivity upgradeActivity = this.activity;
        // The unit price is shown only when planState enables it, the plan has a PlanInfo, the
        // plan is not LIFETIME, and the plan's period unit is longer than the unit period.
        if (state == null || !state.unitPriceEnabled) {
            unitPriceShown = false;
        } else {
            PlanInfo.PeriodUnit unitPeriod = state.unitPeriod;
            if (planInfo == null) {
                unitPriceShown = false;
            } else {
                PlanInfo.PeriodUnit periodUnit = planInfo.periodUnit;
                if (periodUnit == PlanInfo.PeriodUnit.LIFETIME || periodUnit.getLength() <= unitPeriod.getLength()) {
                    unitPriceShown = false;
                } else {
                    // Show the price broken down to a single unit period.
                    PlanInfo unitPlan = new PlanInfo(unitPeriod, 1);
                    int periodCount = planInfo.getPeriodCount();
                    // The unit price is price divided by the plan's period count, times the unit
                    // plan's period count. If the plan has 12 periods at 59.99 and the unit plan
                    // 1, it shows the symbol plus "5.00" after "= ".
                    originalPriceView.setText("= " + PriceTextHelper.formatUnitPrice(upgradeActivity, unitPlan, instance.getSymbol() + decimalFormat.format(((double) unitPlan.getPeriodCount()) * (price / ((double) periodCount)))));
                    originalPriceView.setVisibility(View.VISIBLE);
                    unitPriceShown = true;
                }
            }
        }

        double discount = planItem.discount;
        // Discounts of 0.009 or less count as none, so the badge stays hidden.
        if (discount > 0.009d) {
            // The pre-discount price is only written when the unit-price line has not taken
            // originalPriceView. The 0.001 guard keeps the divisor away from zero. For example,
            // price 30 and discount 0.4 show 30 / 0.6 = "50.00".
            if (!unitPriceShown && 1.0d - discount > 0.001d) {
                originalPriceView.setText(instance.getSymbol() + decimalFormat.format(price / (1.0d - discount)));
                // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which strikes through the original price.
                originalPriceView.getPaint().setFlags(originalPriceView.getPaintFlags() | 16);
                originalPriceView.setVisibility(View.VISIBLE);
            }
            // Only a discount of 1 or more reaches this check, because the outer test already
            // needs more than 0.009; such a discount hides the badge.
            if (discount <= 0.0d || discount >= 1.0d) {
                discountView.setVisibility(View.GONE);
            } else {
                // Locale.US keeps the digits ASCII; a discount of 0.4 gives "40% OFF".
                discountView.setText(String.format(Locale.US, "%.0f%% OFF", discount * 100.0d));
                discountView.setVisibility(View.VISIBLE);
            }
        } else {
            discountView.setVisibility(View.GONE);
        }

        if (planInfo != null) {
            periodView.setText(PriceTextHelper.formatPeriod(upgradeActivity, planInfo));
        } else {
            periodView.setVisibility(View.GONE);
        }

        Context context2 = descView.getContext();
        // An empty or null first-cycle description hides the line.
        String trialDesc = PriceTextHelper.getFirstCycleDescription(context2, planItem);
        if (TextUtils.isEmpty(trialDesc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(trialDesc);
            descView.setVisibility(View.VISIBLE);
        }

        // An explicit tap wins over planState.defaultIndex; with neither, no row is highlighted.
        int selectedPos = this.selectedPosition;
        if (selectedPos < 0) {
            SelectedPlanState defaultState = this.planState;
            if (defaultState != null) {
                selectedPos = defaultState.defaultIndex;
            } else {
                selectedPos = -1;
            }
        }

        if (selectedPos >= 0 && selectedPos == i) {
            divideView.setTextColor(context.getColor(R.color.pro_gradient_center));
            float measureText = periodView.getPaint().measureText(periodView.getText().toString());
            int[] colors = new int[2];
            Context context3 = skuViewHolder.itemView.getContext();
            colors[0] = context3.getColor(R.color.pro_gradient_start);
            colors[1] = context3.getColor(R.color.pro_gradient_center);
            // The period text gets its own start-to-center gradient, while price and description
            // get center-to-end through applyGradient.
            Shader linearGradient2 = new LinearGradient(0.0f, 0.0f, measureText, 0.0f, colors, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
            periodView.getPaint().setShader(linearGradient2);
            applyGradient(priceView, skuViewHolder.itemView.getContext());
            applyGradient(descView, skuViewHolder.itemView.getContext());
            relativeLayout.setBackground(context.getDrawable(R.drawable.shape_bg_license_status_selected));
            // The return skips the reset below, which only unhighlighted rows need.
            return;
        }

        // Shaders are cleared and colors reset because a recycled holder may still carry the
        // gradient from a highlighted bind.
        divideView.setTextColor(context.getColor(R.color.text_common_color_first));
        periodView.getPaint().setShader(null);
        periodView.setTextColor(context.getColor(R.color.text_common_color_first));
        priceView.getPaint().setShader(null);
        priceView.setTextColor(context.getColor(R.color.text_common_color_first));
        descView.getPaint().setShader(null);
        descView.setTextColor(context.getColor(R.color.text_common_color_first));
        relativeLayout.setBackground(context.getDrawable(R.drawable.shape_bg_license_status));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it, so RecyclerView can add the row
        // itself.
        return new SkuViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_sku, viewGroup, false));
    }
}
