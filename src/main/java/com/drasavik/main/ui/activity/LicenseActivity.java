/*
 * Shows the app's license screen. It displays either a purchased panel with the license kind and
 * expiry, or a list of purchase options with price and free-trial wording. The presenter bound by
 * the annotation drives the screen through onSkusLoaded, showLicenseUpgraded and onNoProPurchased,
 * which fill the options adapter and call updateLicenseView and updatePriceText. The view fields
 * those callbacks use are assigned in initViews. onCreate registers both the activity and a
 * BillingHelper on the default EventBus, and onDestroy unregisters both, so license status events
 * refresh the screen only while it exists.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.EventTracker;

import billing.LicenseInfo;
import billing.ProductSku;
import billing.ProductType;
import billing.SkuSelection;
import billing.SubscriptionLicense;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import core.AppConfig;
import core.BillingHelper;

import dialog.NotEnoughCountDialog;

import f6.f0_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import licenseui.BaseLicenseUpgradeActivity;

import licensing.LicenseManager;

import app.module.Logger;

import mvp.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pricing.PriceFormatter;

import purchase.PurchaseOptionsAdapter;

import social.media.downloader.video.picture.saver.R;

import ui.UiUtils;

@RequiresPresenter(LicenseUpgradePresenter.class)
public class LicenseActivity extends BaseLicenseUpgradeActivity {

    public static final Logger logger = Logger.create(LicenseActivity.class);

    public LinearLayout purchasedLayout;
    public LinearLayout toPurchaseLayout;

    public TextView licenseTypeText;
    public TextView expireDateText;
    public TextView freeTrialTipsText;
    public TextView manageSubsText;
    public TextView purchaseTipsText;
    public Button purchaseButton;
    public PurchaseOptionsAdapter optionsAdapter;

    public BillingHelper billingHelper;

    public ProductSku selectedSku;

    /**
     * This listener is attached to the options adapter at the end of initViews, after the first
     * updateLicenseView call.
     */
    public final f0_2 purchaseListener = new f0_2(this, 20);

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_license;
    }

    @Override
    public final void initViews() {
        // loadingPriceView is an inherited field. It stays visible until hideLoadingPrice or
        // onSkusLoaded sets it to GONE.
        loadingPriceView = findViewById(R.id.v_loading_price);
        TextView restorePurchaseText = findViewById(R.id.tv_restore_purchase);
        restorePurchaseText.setOnClickListener(new se.p_2(this, 7));
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding the underline to the existing flags.
        restorePurchaseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        freeTrialTipsText = findViewById(R.id.tv_free_trail_tips);
        manageSubsText = findViewById(R.id.tv_manager_subs);
        manageSubsText.setOnClickListener(new com.smaato.sdk.interstitial.view.a_2(this, 8));
        manageSubsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView thankSupportText = findViewById(R.id.tv_thanks_support);
        UiUtils.styleTextView(this, thankSupportText);
        purchaseTipsText = findViewById(R.id.tv_purchase_tips);
        purchaseButton = findViewById(R.id.btn_purchase);
        purchaseButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 11));

        ThinkRecyclerView optionsRecyclerView = findViewById(R.id.rv_upgrade_options);
        optionsRecyclerView.setHasFixedSize(true);

        // The adapter starts with an empty list, no selection object and position -1. Nothing is
        // highlighted until onSkusLoaded supplies real data.
        optionsAdapter = new PurchaseOptionsAdapter();
        optionsAdapter.skuSelection = null;
        optionsAdapter.selectedPosition = -1;
        optionsAdapter.activity = this;
        optionsAdapter.skus = new ArrayList<>();
        LinearLayoutManager llmm = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        llmm.p1(1);
        optionsRecyclerView.setLayoutManager(llmm);
        optionsRecyclerView.setAdapter(optionsAdapter);

        toPurchaseLayout = findViewById(R.id.ll_to_purchase);
        purchasedLayout = findViewById(R.id.ll_purchased);
        licenseTypeText = findViewById(R.id.tv_license_type);
        expireDateText = findViewById(R.id.tv_expire_date);
        // The purchased and to-purchase layouts and the license text views are already found at
        // this point, which updateLicenseView needs because it writes to all of them.
        updateLicenseView();
        optionsAdapter.listener = purchaseListener;

        View backButton = findViewById(R.id.img_exit);
        backButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 12));

        // The extra defaults to false. When it is true, the dialog opens immediately with an empty
        // arguments bundle under the given fragment tag.
        final boolean showPurchaseDialog = getIntent().getBooleanExtra("showDialog", false);
        if (showPurchaseDialog) {
            NotEnoughCountDialog dialog = new NotEnoughCountDialog();
            Bundle args = new Bundle();
            dialog.setArguments(args);
            dialog.showDialog(this, "NotEnoughCountRemindDialogFragment");
        }
    }

    @Override
    public final long getFirstOpenTime() {
        // The stored first-open timestamp, with 0 as the fallback when the key is absent.
        return AppConfig.store.getLong(0L, this, "first_open_time");
    }

    @Override
    public final long getLaunchTimes() {
        // The stored int count is widened to long. It reads 0 when nothing has been saved.
        return AppConfig.store.getInt(this, 0, "launch_times");
    }

    @Override
    @Nullable
    public final String getMediaSource() {
        // This can be null when the intent carries no "media" extra. showLicenseUpgraded
        // substitutes "Common" in that case.
        return getIntent().getStringExtra("media");
    }

    @Override
    public final void hideLoadingPrice() {
        loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void afterInitViews() {

    }

    /**
     * Pro users see the purchased panel and non-pro users see the purchase panel. A subscription
     * shows its expiry and the manage link. Any other license is labelled lifetime, its expiry row
     * is hidden, and the manage link is made INVISIBLE so its layout space is kept.
     */
    public final void updateLicenseView() {
        if (LicenseManager.getInstance(this).isPro()) {
            purchasedLayout.setVisibility(View.VISIBLE);
            toPurchaseLayout.setVisibility(View.GONE);

            LicenseInfo licenseInfo = LicenseManager.getInstance(this).getLicenseInfo();
            if (licenseInfo instanceof SubscriptionLicense) {
                long expireTime = ((SubscriptionLicense) licenseInfo).expireTime;
                Date date = new Date();
                date.setTime(expireTime);
                // expireTime is read as epoch milliseconds and formatted as year.month.day
                // hour:minute in the device's default locale and time zone.
                String expireTimeString = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(date);
                expireDateText.setText(getString(R.string.expire_time, expireTimeString));
                licenseTypeText.setText(getString(R.string.subscription));
                manageSubsText.setVisibility(View.VISIBLE);
            } else {
                expireDateText.setVisibility(View.GONE);
                licenseTypeText.setText(getString(R.string.lifetime));
                manageSubsText.setVisibility(View.INVISIBLE);
            }
        } else {
            toPurchaseLayout.setVisibility(View.VISIBLE);
            purchasedLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void showLicenseUpgraded() {
        // Runs after a successful purchase. It also empties the option list so no purchase choices
        // stay visible once the user is pro.
        logger.debug("==> showProLicenseUpgraded");
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded),
                Toast.LENGTH_SHORT).show();

        optionsAdapter.skus = null;
        optionsAdapter.skuSelection = null;
        // A full data set refresh is used because both the list and the selection were replaced at
        // once, not individual rows.
        optionsAdapter.notifyDataSetChanged();
        purchaseTipsText.setVisibility(View.GONE);
        updateLicenseView();

        HashMap params = new HashMap<>();
        // The same source value labels both events. For example, media "home" produces From=home
        // and the event IAP_SUCCESS_home, while a missing extra produces From=Common and
        // IAP_SUCCESS_Common.
        params.put("From", getMediaSource() != null ? getMediaSource() : "Common");
        EventTracker.getInstance().sendEvent("LIC_Upgrade", params);

        EventTracker.getInstance().sendEvent("IAP_SUCCESS_" + (getMediaSource() != null ? getMediaSource() : "Common"), null);
    }

    @Override
    public final void onNoProPurchased() {
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased,
                Toast.LENGTH_SHORT).show();
        // The displayed panels are recomputed from LicenseManager, so the screen reflects whatever
        // license state remains.
        updateLicenseView();
    }

    /**
     * A null sku only logs and returns, so the previous button and tip texts stay on screen.
     * Lifetime products get the plain upgrade label with both tip views hidden.
     */
    public final void updatePriceText(ProductSku sku) {
        if (sku == null) {
            logger.error("updateClaimTv sku == null", null);
            return;
        }

        if (sku.productType != null && sku.productType.kind == ProductType.Kind.LIFETIME) {
            purchaseButton.setText(getString(R.string.upgrade_to_pro));
            freeTrialTipsText.setVisibility(View.GONE);
            purchaseTipsText.setVisibility(View.GONE);
        } else {
            ProductSku.Price price = null;
            if (sku.priceInfo != null) {
                price = sku.priceInfo.price;
            }

            // Currency.toString yields the ISO code, so the prefix is a code rather than a symbol.
            Currency currency = Currency.getInstance(price.currencyCode);
            ProductType productType = sku.productType;
            NumberFormat priceFormat = new DecimalFormat("0.00");
            // The price string is the code followed by the value with exactly two decimals. For
            // example, currency USD with value 4.5 gives "USD4.50". PriceFormatter then combines
            // this with the product type's period.
            String currencySymbol = currency.toString().toUpperCase() + priceFormat.format(price.value);
            String priceText = PriceFormatter.formatPeriodPrice(this, productType, currencySymbol);

            purchaseTipsText.setVisibility(View.VISIBLE);

            // With a trial, the button offers a free try, and the tip line shows the trial length
            // in days followed by the price that applies afterwards.
            if (sku.hasFreeTrial) {
                purchaseButton.setText(getString(R.string.try_for_free));
                freeTrialTipsText.setVisibility(View.VISIBLE);
                freeTrialTipsText.setText(getString(R.string.try_for_free_tips, String.valueOf(sku.freeTrialDays), priceText));
                purchaseTipsText.setText(getString(R.string.subscription_provision_with_free_trail, priceText));
            } else {
                purchaseButton.setText(getString(R.string.upgrade_to_pro));
                // INVISIBLE rather than GONE keeps the trial tip's space, so the layout does not
                // shift when switching between trial and non-trial options.
                freeTrialTipsText.setVisibility(View.INVISIBLE);
                purchaseTipsText.setText(getString(R.string.subscription_provision_no_free_trail, priceText));
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onSkusLoaded(List<ProductSku> skus, SkuSelection skuSelection) {
        loadingPriceView.setVisibility(View.GONE);
        optionsAdapter.skus = skus;
        optionsAdapter.skuSelection = skuSelection;
        optionsAdapter.notifyDataSetChanged();

        // The selected index is checked against the list before use. For example, with 3 skus an
        // index of 3 or -1 leaves selectedSku null instead of throwing.
        int index = optionsAdapter.skuSelection != null ? optionsAdapter.skuSelection.selectedIndex : -1;
        if (index < 0 || optionsAdapter.skus == null || optionsAdapter.skus.size() <= index) {
            selectedSku = null;
        } else {
            selectedSku = optionsAdapter.skus.get(optionsAdapter.skuSelection.selectedIndex);
        }

        // Pro users already see the purchased panel, so the price wording is only refreshed for
        // non-pro users.
        if (!LicenseManager.getInstance(this).isPro()) {
            updatePriceText(selectedSku);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.setupStatusBar(this, false);
        // The activity must be registered before any license event can reach
        // onLicenseStatusChangedEvent.
        EventBus.getDefault().register(this);

        billingHelper = new BillingHelper(this, false);
        billingHelper.start();

        // The helper is registered on the same bus so it receives events for as long as this
        // screen lives.
        EventBus.getDefault().register(billingHelper);

        UiUtils.styleTextView(this, findViewById(R.id.tv_no_ads));
        UiUtils.styleTextView(this, findViewById(R.id.tv_hd));
        UiUtils.styleTextView(this, findViewById(R.id.tv_pro_speed));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // These unregistrations mirror the two registrations in onCreate, so neither object keeps
        // receiving events after the activity is destroyed.
        EventBus.getDefault().unregister(billingHelper);
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread because it changes views. It also copies the current pro flag
     * into ProStatusHolder so other code sees the same state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseManager.LicenseStatusChangedEvent event) {
        updateLicenseView();
        ProStatusHolder.getInstance().setPro(LicenseManager.getInstance(this).isPro());
    }
}
