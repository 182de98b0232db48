/*
 * Demo purchase screen, bound to LicenseUpgradePresenter through the annotation and built on the
 * base upgrade activity. initViews builds a title bar with a restore button (id 1), a recycler
 * list of plans backed by SkuDemoAdapter, a purchase button and two tip text views. Three panels,
 * loading, price list and upgraded, are switched by presenter callbacks. hideLoading shows the
 * loading panel and hides restore. showList fills the adapter, shows the list and restore, then
 * shows text for the default plan. showSearchResult clears the adapter and shows the upgraded
 * panel.
 */
package com.welvelix.license.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.listener.MixedActionListener;
import app.listener.PrivacyAcceptClickListener;

import app.license.sku.BottomSpacingDecoration;
import app.license.sku.SkuDemoAdapter;

import app.click.DialogActionClickListener;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.presenter.contract.ContentView;

import handlers.ClickHandler;

import java.util.ArrayList;

import licenseui.UpgradeOptionsLayoutManager;

import app.dispatch2.TaggedListener;

import app.module.Logger;

import model.PlanItem;
import model.PurchaseData;
import model.SelectedPlanState;

import navigation.BackClickListener;

import app.presenter.PresenterBinding;

import social.media.downloader.video.picture.saver.R;

import pricing.PriceTips;

import app.util2.DensityUtil;

@PresenterBinding(LicenseUpgradePresenter.class)
public class DemoLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<ContentView> {
    /**
     * Shared logger, used here only when no default plan can be resolved.
     */
    public static final Logger LOGGER = new Logger("LicenseUpgradeActivity");
    public SkuDemoAdapter priceAdapter;
    public TextView claimTextView;
    public PlanItem selectedSku;
    public TextView offerFullTipsTextView;
    public Button purchaseButton;
    public TitleBar titleBar;
    public View upgradedView;
    public View priceListView;
    public View loadingPriceView;

    public DemoLicenseUpgradeActivity() {
    }

    @Override
    public final String getSkuConfigJson() {
        // Taken from the "sku_config_json" intent extra; if the extra is absent the base onCreate
        // throws IllegalArgumentException.
        return this.getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public final void initViews() {
        // 拿到支付页的 layout
        this.setContentView(R.layout.activity_demo_license_upgrade);

        // 获取到当前 activity 相关联的 title bar 对象
        TitleBar titleBar = (TitleBar)this.findViewById(R.id.title_bar);

        // 设置 title bar 的配置
        TitleBar.Configure configure = titleBar.getConfigure();
        // Id 1 is the key that showList, hideLoading and showSearchResult use to look this button
        // up in buttonsById, so these ids must stay equal.
        TitleBar.ButtonItem restoreItem = new TitleBar.ButtonItem();
        restoreItem.id = 1;
        restoreItem.text = new TitleBar.ButtonText(R.string.btn_restore_purchased);
        restoreItem.action = new MixedActionListener(this, 3);

        configure.titleBar.viewButtons.add(restoreItem);
        TitleBar curTitleBar = configure.titleBar;
        // The title bar is set flat, with content-background and primary-text colors from
        // resources.
        curTitleBar.elevation = 0.0F;
        curTitleBar.titleBackgroundColor = this.getColor(R.color.th_content_bg);
        curTitleBar.titleTextColor = this.getColor(R.color.th_text_primary);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 1));
        configure.apply();
        // Kept so that later callbacks can toggle the restore button without finding the title bar
        // again.
        this.titleBar = curTitleBar;

        this.loadingPriceView = this.findViewById(R.id.v_loading_price);
        this.upgradedView = this.findViewById(R.id.v_upgraded);
        this.priceListView = this.findViewById(R.id.price_list_view);
        SkuDemoAdapter adapter = new SkuDemoAdapter(this, new TaggedListener(this, 2));
        // Stable ids let RecyclerView keep matching item views across the full
        // notifyDataSetChanged refreshes used below.
        adapter.setHasStableIds(true);
        this.priceAdapter = adapter;

        ThinkRecyclerView recyclerView = (ThinkRecyclerView)this.findViewById(R.id.rv_upgrade_options);
        recyclerView.setHasFixedSize(true);
        UpgradeOptionsLayoutManager linearLayoutManager = new UpgradeOptionsLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The 10 dp gap is converted to pixels once and stored on the decoration, which adds it to
        // each item of the list.
        int spacingPx = DensityUtil.dpToPx(10.0F);
        BottomSpacingDecoration itemDecoration = new BottomSpacingDecoration();
        itemDecoration.spacing = spacingPx;
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(this.priceAdapter);

        this.offerFullTipsTextView = (TextView)this.findViewById(R.id.tv_offer_full_tips);
        this.claimTextView = (TextView)this.findViewById(R.id.tv_claim);

        this.purchaseButton = (Button)this.findViewById(R.id.btn_purchase);
        View.OnClickListener thisEntry = new DialogActionClickListener(this, 2);
        this.purchaseButton.setOnClickListener(thisEntry);

        View entry = this.findViewById(R.id.btn_upgraded);
        View.OnClickListener thisEntry2 = new ClickHandler(this, 1);
        entry.setOnClickListener(thisEntry2);

        View InnerEntry = this.findViewById(R.id.tv_manage_subscription);
        View.OnClickListener thisEntry3 = new PrivacyAcceptClickListener(this, 2);
        InnerEntry.setOnClickListener(thisEntry3);

    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void showList(ArrayList skuList, SelectedPlanState subtitlePosition) {
        // Leaves the loading panel for the price list and makes restore visible again after
        // hideLoading hid it.
        this.loadingPriceView.setVisibility(View.GONE);
        this.priceListView.setVisibility(View.VISIBLE);
        TitleBar titleBar = this.titleBar;
        TitleBar.ButtonItem restoreItem = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (restoreItem != null) {
            restoreItem.visible = true;
            titleBar.updateButtons();
        }

        SkuDemoAdapter curAdapter = this.priceAdapter;
        {
            // The list and selection are replaced wholesale, then the adapter is fully refreshed,
            // which is why the lint warning is suppressed.
            curAdapter.items = skuList;
            curAdapter.selectedPlan = subtitlePosition;
            curAdapter.notifyDataSetChanged();
        }

        SkuDemoAdapter addAdapter = this.priceAdapter;
        SelectedPlanState selectionState = addAdapter.selectedPlan;
        // Example: defaultIndex 1 with three plans selects the second plan; defaultIndex 3 with
        // three plans, a null item list or a null selection state leaves sku null, so
        // updateSkuViews only logs.
        int selectedIndex = selectionState != null ? selectionState.defaultIndex : -1;
        PlanItem sku = null;
        if (selectedIndex >= 0) {
            int index = selectionState.defaultIndex;
            if (index >= 0) {
                ArrayList skuList2 = addAdapter.items;
                if (skuList2 != null) {
                    if (skuList2.size() > index) {
                        sku = (PlanItem) addAdapter.items.get(index);
                    }
                }
            }
        }
        this.updateSkuViews(sku);
    }

    /**
     * 从 SKU 列表数据中更新 UI
     */
    public final void updateSkuViews(PlanItem sku) {
        // With no plan, the button and tips keep whatever they showed before.
        if (sku == null) {
            LOGGER.debug("updateClaimTv sku == null", (Throwable)null);
            return;
        }

        // 设置按钮的文案
        this.purchaseButton.setText(this.getString(sku.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));

        // Each tip view is hidden when its text is empty, so tips from a previously shown plan
        // don't linger; the button reads try_for_free only for plans with a free trial.
        String offerFullTips = PriceTips.getOfferTips(this, sku);
        if (!TextUtils.isEmpty(offerFullTips)) {
            this.offerFullTipsTextView.setVisibility(View.VISIBLE);
            this.offerFullTipsTextView.setText(offerFullTips);
        } else {
            this.offerFullTipsTextView.setVisibility(View.GONE);
        }

        String claimText = PriceTips.getPurchaseTips(this, sku);
        if (!TextUtils.isEmpty(claimText)) {
            this.claimTextView.setVisibility(View.VISIBLE);
            this.claimTextView.setText(claimText);
        } else {
            this.claimTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void hideLoading() {
        // Despite its name, this shows the loading panel and hides the other panels, the claim
        // text and the restore button while prices load.
        this.loadingPriceView.setVisibility(View.VISIBLE);
        this.upgradedView.setVisibility(View.GONE);
        this.priceListView.setVisibility(View.GONE);
        this.claimTextView.setVisibility(View.GONE);
        TitleBar curView = this.titleBar;
        TitleBar.ButtonItem restoreItem = (TitleBar.ButtonItem) curView.buttonsById.get(1);
        if (restoreItem != null) {
            restoreItem.visible = false;
            curView.updateButtons();
        }
    }

    @Override
    public final void onBack() {
        // Only the loading panel is hidden; the other panels keep their current visibility.
        this.loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void showSearchResult(PurchaseData searchResult) {
        // 清空原本数据
        {
            // Clearing items and selection empties the plan list before the upgraded panel is
            // shown; restore is hidden again because the license is already owned.
            SkuDemoAdapter curAdapter = this.priceAdapter;
            curAdapter.items = null;
            curAdapter.selectedPlan = null;
            curAdapter.notifyDataSetChanged();
        }
        this.upgradedView.setVisibility(View.VISIBLE);
        this.claimTextView.setVisibility(View.GONE);

        this.loadingPriceView.setVisibility(View.GONE);
        TitleBar titleBar = this.titleBar;
        TitleBar.ButtonItem restoreMenuItem = (TitleBar.ButtonItem) titleBar.buttonsById.get(1);
        if (restoreMenuItem != null) {
            restoreMenuItem.visible = false;
            titleBar.updateButtons();
        }
    }
}
