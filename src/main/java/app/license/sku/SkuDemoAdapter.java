/*
 * A RecyclerView adapter that lists purchasable plans. Each row shows a price, a period, an
 * optional crossed-out original price or per-unit price, a discount badge, a first-cycle note and
 * a radio button. A row click stores the plan on the host activity and asks it to refresh its
 * views. It then records the index and rebinds every row, so only the chosen radio stays checked.
 * selectedPlan decides whether unit prices are shown and which row is checked before any click.
 */
package app.license.sku;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.TaggedListener;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import app.pricing.PriceTextHelper;
import model.PlanInfo;
import model.PlanItem;
import model.PriceInfo;
import model.SelectedPlanState;

import social.media.downloader.video.picture.saver.R;

public final class SkuDemoAdapter extends RecyclerView.Adapter {

    public final DemoLicenseUpgradeActivity activity;
    /**
     * A raw list of PlanItem. A null list is treated as empty by getItemCount and ignored by row
     * clicks.
     */
    public ArrayList items;
    public SelectedPlanState selectedPlan = null;
    /**
     * The index chosen by a click; -1 means no click yet, so selectedPlan.defaultIndex decides the
     * checked row.
     */
    public int selectedIndex = -1;
    /**
     * Its target must be the DemoLicenseUpgradeActivity that receives the selection; a null host
     * disables row clicks.
     */
    public final TaggedListener host;

    public SkuDemoAdapter(DemoLicenseUpgradeActivity activity, TaggedListener host) {
        this.activity = activity;
        this.items = new ArrayList();
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from the hash of the sku string, so two plans with equal skuId share the same
        // id.
        return ((PlanItem) items.get(position)).skuId.hashCode();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SkuViewHolder viewHolder = (SkuViewHolder) holder;
        PlanItem item = (PlanItem) items.get(position);
        double v = item.discount;
        PriceInfo priceInfo = item.priceDetail.price;
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 currency.
        Currency instance = Currency.getInstance(priceInfo.currencyCode);
        PlanInfo planInfo = item.priceDetail.plan;
        // Always two decimals; for example, amount 9.5 with a dollar symbol shows as $9.50 in an
        // English locale.
        DecimalFormat price = new DecimalFormat("0.00");
        String symbol = instance.getSymbol();
        double price2 = priceInfo.amount;
        String priceText = symbol + price.format(price2);
        TextView tvPrice = viewHolder.priceView;
        TextView tvPeriod = viewHolder.periodView;
        TextView tvFirstCycleDiscountDesc = viewHolder.firstCycleDiscountView;
        TextView tvDiscount = viewHolder.discountView;
        tvPrice.setText(priceText);
        TextView textView = viewHolder.originalPriceView;
        // Hidden first because holders are recycled; only the unit-price or original-price branch
        // below makes it visible again.
        textView.setVisibility(View.GONE);
        boolean showDivide = selectedPlan != null && selectedPlan.unitPriceEnabled;
        PlanInfo.PeriodUnit periodSelected = selectedPlan != null ? selectedPlan.unitPeriod : null;
        if (showDivide && planInfo != null) {
            PlanInfo.PeriodUnit planPeriod = planInfo.periodUnit;
            if (planPeriod != PlanInfo.PeriodUnit.LIFETIME) {
                // Only plans longer than the selected unit get a unit price. Example: a plan with
                // period count 12 priced 59.88, shown against a unit plan with count 1, gives
                // 59.88 / 12 * 1 = 4.99, prefixed with "= ".
                if (planPeriod.getLength() > periodSelected.getLength()) {
                    PlanInfo newPlan = new PlanInfo(periodSelected, 1);
                    int oldPeriodsInNewPeriod = planInfo.getPeriodCount();
                    int periodNumber = newPlan.getPeriodCount();
                    String priceText2 = "= " + PriceTextHelper.formatUnitPrice(activity, newPlan, instance.getSymbol() +
                            price.format(price2 / oldPeriodsInNewPeriod * periodNumber));
                    textView.setText(priceText2);
                    textView.setVisibility(View.VISIBLE);
                }
                else {
                    showDivide = false;
                }
            }
            else {
                showDivide = false;
            }
        }
        else {
            showDivide = false;
        }

        // Discounts of 0.009 or less count as none and hide the badge.
        if (v > 0.009) {
            // The struck-through original price shows only when no unit price took the view, and
            // only while the divisor 1 - v stays above 0.001. Example: price 6.00 with discount
            // 0.25 shows 6.00 / 0.75 = 8.00.
            if (!showDivide && 1.0 - v > 0.001) {
                String priceText2 = instance.getSymbol() + price.format(price2 / (1.0 - v));
                textView.setText(priceText2);
                // Adds the strike-through flag on top of the view's existing paint flags.
                textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textView.setVisibility(View.VISIBLE);
            }
            if (v > 0.0 && v < 1.0) {
                // Locale.US with %.0f rounds to a whole percent; for example, 0.333 shows as 33%
                // OFF.
                String discountStr = String.format(Locale.US, "%.0f%% OFF", v * 100.0);
                tvDiscount.setText(discountStr);
                tvDiscount.setVisibility(View.VISIBLE);
            }
            else {
                tvDiscount.setVisibility(View.GONE);
            }

        }
        else {
            tvDiscount.setVisibility(View.GONE);
        }
        if (planInfo != null) {
            String period = PriceTextHelper.formatPeriod(activity, planInfo);
            tvPeriod.setText(period);
        }
        else {
            tvPeriod.setVisibility(View.GONE);
        }
        String firstCycleDiscountDesc = PriceTextHelper.getFirstCycleDescription(tvFirstCycleDiscountDesc.getContext(), item);
        // TextUtils.isEmpty also treats null as empty, so a missing description hides the line.
        // This keeps a recycled row from showing a stale note.
        if (!TextUtils.isEmpty(firstCycleDiscountDesc)) {
            tvFirstCycleDiscountDesc.setText(firstCycleDiscountDesc);
            tvFirstCycleDiscountDesc.setVisibility(View.VISIBLE);
        }
        else {
            tvFirstCycleDiscountDesc.setVisibility(View.GONE);
        }
        // The checked row is the clicked index if any, else selectedPlan.defaultIndex, else none.
        // Example: selectedIndex -1 with defaultIndex 2 checks row 2 only.
        int indexToCheck = selectedIndex;
        if (indexToCheck < 0) {
            if (selectedPlan != null) {
                indexToCheck = selectedPlan.defaultIndex;
            } else {
                indexToCheck = -1;
            }
        }
        viewHolder.selectRadio.setChecked(indexToCheck >= 0 && indexToCheck == position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_sku_demo, parent, false);
        return new SkuViewHolder(inflate);
    }

    /**
     * An inner class, so its click handler can update the adapter's selectedIndex and call
     * notifyDataSetChanged.
     */
    public final class SkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView periodView;
        public final TextView priceView;

        public final TextView originalPriceView;
        public final TextView discountView;
        public final RadioButton selectRadio;
        public final TextView firstCycleDiscountView;
        public final ViewGroup container;

        public SkuViewHolder(View view) {
            super(view);
            periodView = (TextView) view.findViewById(R.id.tv_period);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            final TextView viewById = (TextView) view.findViewById(R.id.tv_divide);
            originalPriceView = (TextView) view.findViewById(R.id.tv_original_or_unit_price);
            discountView = (TextView) view.findViewById(R.id.tv_discount);
            selectRadio = (RadioButton) view.findViewById(R.id.rb_select);
            firstCycleDiscountView = (TextView) view.findViewById(R.id.tv_first_cycle_discount_desc);
            container = (ViewGroup) view.findViewById(R.id.container_view);
            // Both the whole row and the radio button go to onClick, so either one selects the
            // plan.
            view.setOnClickListener(this);
            selectRadio.setOnClickListener(this);
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public final void onClick(View v) {
            int position;
            // The range check matters because getBindingAdapterPosition returns -1 for an unbound
            // holder, and a stale index could exceed the current list.
            if (host != null && items != null && (position = getBindingAdapterPosition()) >= 0 && position < getItemCount()) {
                PlanItem item = (PlanItem) items.get(getBindingAdapterPosition());
                DemoLicenseUpgradeActivity helper = (DemoLicenseUpgradeActivity) host.target;
                helper.selectedSku = item;
                helper.updateSkuViews(item);
                selectedIndex = position;
                // A full rebind is needed because the previously checked row, wherever it sits,
                // must be unchecked.
                notifyDataSetChanged();
            }
        }
    }
}
