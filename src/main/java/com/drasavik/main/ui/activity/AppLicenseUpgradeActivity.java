/*
 * Presents the upgrade screen that lists purchasable plans and shows the current license once one
 * is found. initViews inflates the layout, wires the restore, manage-subscription, purchase and
 * exit actions, and attaches the plan adapter to a vertical list. The presenter then drives the
 * screen: hideLoading, showList and showSearchResult switch between the loading view, the
 * to-purchase layout and the purchased layout. showList also picks the default plan and refreshes
 * the button and tip texts. The plan list comes from getSkuConfigJson, read from remote config
 * with a built-in default.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.ui2.LicenseSkuAdapter;
import app.callback.ActivityCallback;
import model.PlanItem;
import model.PurchaseData;
import model.SelectedPlanState;
import app.ui.dialog.DowngradeDialogFragment;
import app.ui.AppUiHelpers;
import app.listener.LicenseUpgradeClickListener;
import app.listener.MultiActionClickListener;
import app.listener.MultiActionClickListener2;
import app.listener.UpgradeClickListener;
import app.module.Logger;
import app.presenter.PresenterBinding;
import pricing.PriceTips;
import app.config.RemoteConfig;
import app.presenter.contract.ContentView;
import app.util2.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends BaseLicenseUpgradeActivity<ContentView> {

    public static final Logger LOG = Logger.create(AppLicenseUpgradeActivity.class);

    public LicenseSkuAdapter upgradeOptionsAdapter;
    public Button purchaseButton;
    public TextView licenseTypeView;
    public TextView expireDateView;
    public View proFeaturesView;
    public View purchaseLayout;
    public LinearLayout toPurchaseLayout;
    public LinearLayout purchasedLayout;
    public View loadingView;
    public TextView manageSubsView;
    public TextView purchaseTipsView;
    public TextView offerTipsView;
    /**
     * Plan at the adapter's default index, set by showList; null when that index is out of range
     * or there is no plan state.
     */
    public PlanItem selectedSku;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Dark status bar icons are requested only when the system is not in dark mode.
        ScreenUtils.setLightStatusBar(window, !ScreenUtils.isDarkMode(window.getContext()));
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        int n = 7;
        ScreenUtils.applyWindowInsets(n, findViewById(R.id.img_exit));
        ScreenUtils.applyWindowInsets(13, findViewById(R.id.rl_purchase));
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.activity_license);
        loadingView = findViewById(R.id.v_loading_price);
        purchaseLayout = findViewById(R.id.rl_purchase);
        proFeaturesView = findViewById(R.id.ll_pro_features);

        TextView restorePurchaseView = findViewById(R.id.tv_restore_purchase);
        restorePurchaseView.setOnClickListener(new MultiActionClickListener(this, 0));
        // setFlags replaces the paint's whole flag set with the underline flag, so the text is
        // drawn underlined.
        TextPaint paint = restorePurchaseView.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

        offerTipsView = findViewById(R.id.tv_offer_full_tips);

        manageSubsView = findViewById(R.id.tv_manager_subs);
        manageSubsView.setOnClickListener(new MultiActionClickListener2(this, 0));
        TextPaint paint2 = manageSubsView.getPaint();
        paint2.setFlags(Paint.UNDERLINE_TEXT_FLAG);

        TextView thanksSupportView = findViewById(R.id.tv_thanks_support);
        // Each feature label here is drawn with a gradient fill through the same helper.
        AppUiHelpers.applyGradientText(this, thanksSupportView);

        purchaseTipsView = findViewById(R.id.tv_purchase_tips);
        purchaseButton = findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new LicenseUpgradeClickListener(this));
        final ThinkRecyclerView upgradeOptionsRecyclerView = findViewById(R.id.rv_upgrade_options);
        // The list is marked fixed-size and uses a vertical LinearLayoutManager, so adapter
        // changes do not re-measure the RecyclerView itself.
        upgradeOptionsRecyclerView.setHasFixedSize(true);
        upgradeOptionsAdapter = new LicenseSkuAdapter(this, new ActivityCallback(this));
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(RecyclerView.VERTICAL);
        upgradeOptionsRecyclerView.setLayoutManager(linearLayout);
        upgradeOptionsRecyclerView.setAdapter(upgradeOptionsAdapter);
        toPurchaseLayout = findViewById(R.id.ll_to_purchase);
        purchasedLayout = findViewById(R.id.ll_purchased);
        licenseTypeView = findViewById(R.id.tv_license_type);
        expireDateView = findViewById(R.id.tv_expire_date);
        findViewById(R.id.img_exit).setOnClickListener(new UpgradeClickListener(this, 0));

        TextView noAdsView = findViewById(R.id.tv_no_ads);
        AppUiHelpers.applyGradientText(this, noAdsView);

        TextView qualityLimitView = findViewById(R.id.tv_quality_no_limit);
        AppUiHelpers.applyGradientText(this, qualityLimitView);
        TextView proSpeedView = findViewById(R.id.tv_pro_speed);
        AppUiHelpers.applyGradientText(this, proSpeedView);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showList(ArrayList skuList, SelectedPlanState selectedSku) {
        // Hides the loading view and reveals the purchase layouts before the adapter gets the new
        // list and plan state and is fully redrawn.
        loadingView.setVisibility(View.GONE);

        toPurchaseLayout.setVisibility(View.VISIBLE);
        purchaseLayout.setVisibility(View.VISIBLE);
        proFeaturesView.setVisibility(View.VISIBLE);

        upgradeOptionsAdapter.skuList = skuList;
        upgradeOptionsAdapter.planState = selectedSku;

        upgradeOptionsAdapter.notifyDataSetChanged();

        final LicenseSkuAdapter adapter = upgradeOptionsAdapter;
        // The default plan comes from planState.defaultIndex, or from NO_POSITION (-1) when there
        // is no plan state. With three plans, index 1 picks the second; index 3 or -1 gives null,
        // and updateSkuTips then only logs.
        int selection = adapter.planState != null ? adapter.planState.defaultIndex : RecyclerView.NO_POSITION;
        PlanItem planItem = (selection < 0 || selection < 0 || adapter.skuList == null || adapter.skuList.size() <= selection)
                ? null : (PlanItem) adapter.skuList.get(adapter.planState.defaultIndex);
        this.selectedSku = planItem;
        updateSkuTips(planItem);
    }

    public final void updateSkuTips(PlanItem sku) {
        // With no plan, the button and tip texts keep their previous values.
        if (sku == null) {
            LOG.error("updateClaimTv sku == null", null);
            return;
        }
        // Plans with a free trial show the try-for-free text, and all others show the upgrade
        // text.
        purchaseButton.setText(getString(sku.hasFreeTrial() ? R.string.try_for_free : R.string.upgrade_to_pro));

        String offerTips = PriceTips.getOfferTips(this, sku);
        // Empty tips hide their view with INVISIBLE rather than GONE, so the layout keeps its
        // space.
        if (!TextUtils.isEmpty(offerTips)) {
            offerTipsView.setVisibility(View.VISIBLE);
            offerTipsView.setText(offerTips);
        } else {
            offerTipsView.setVisibility(View.INVISIBLE);
        }

        String purchaseTips = PriceTips.getPurchaseTips(this, sku);
        if (!TextUtils.isEmpty(purchaseTips)) {
            purchaseTipsView.setVisibility(View.VISIBLE);
            purchaseTipsView.setText(purchaseTips);
        } else {
            purchaseTipsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void hideLoading() {
        // Shows the loading view and hides both the to-purchase and purchased layouts.
        loadingView.setVisibility(View.VISIBLE);
        toPurchaseLayout.setVisibility(View.GONE);
        purchasedLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showSearchResult(PurchaseData info) {
        loadingView.setVisibility(View.GONE);
        purchasedLayout.setVisibility(View.VISIBLE);
        toPurchaseLayout.setVisibility(View.GONE);
        // Type 1 is shown as a subscription with an expiry line and manage link; every other type
        // is shown as lifetime.
        if (info.getType() == 1) {
            // Subscription
            long expireTime = info.json.optLong("expires_timestamp", 0) * 1000;
            Logger screenLogger = ScreenUtils.LOG;
            expireDateView.setText(getString(R.string.expire_time, new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(expireTime))));
            licenseTypeView.setText(getString(R.string.subscription));
            manageSubsView.setVisibility(View.VISIBLE);
        } else {
            // Lifetime licenses hide the expiry line entirely, while the manage-subscription link
            // stays invisible but keeps its space.
            expireDateView.setVisibility(View.GONE);
            licenseTypeView.setText(getString(R.string.lifetime));
            manageSubsView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onBack() {
        // Only hides the loading view; the layouts keep their current visibility.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showError(String errorMessage) {
        // Errors appear in a downgrade dialog built with type 3 and the message, shown through
        // showSafely under its tag.
        DowngradeDialogFragment.create(3, errorMessage).showSafely(this, "VDLicenseDowngradeDialogFragment");
    }

    @Override
    public final int getThemeType() {
        return 0;
    }

    @Override
    public final String getSkuConfigJson() {
        RemoteConfig config = RemoteConfig.getInstance();
        // The remote key is built from the vd prefix and sku_list; when remote config has no value
        // for it, the inline JSON below is returned.
        String key = config.buildKey("vd", "sku_list");
        // The default lists two subscription items, monthly and yearly, and one in-app item, with
        // discount percents on the last two, plus a recommended item id.
        return config.getString(key, "{\n  \"iab_product_items\": [\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"sdownloader.subscription_1m_04\",\n      \"subscription_period\": \"1m\",\n      \"support_free_trial\": false\n    },\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"sdownloader.subscription_1y_03\",\n      \"subscription_period\": \"1y\",\n      \"support_free_trial\": false,\n      \"free_trial_days\": 3,\n      \"discount_percent\": 0.62\n    },\n    {\n      \"iab_item_type\": \"iap\",\n      \"product_item_id\": \"sdownloader.inapp_lifetime_03\",\n      \"discount_percent\": 0.5\n    }\n  ],\n  \"recommended_iab_item_id\": \"sdownloader.subscription_1y_01\"\n}");
    }
}
