package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.callback.StatusListener;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.presenter.contract.FragmentContract;
import app.presenter.contract.SubtitleView;
import billing.AppLogger;
import billing.FlowListener;
import billing.PricesQueryCallback;
import billing.ProductDetailsCallback;
import billing.PurchaseError;
import billing.PurchaseSetupCallback;
import license.IabSkuLoadListener;
import license.refresh.LicenseManager;
import license.refresh.LicenseRefresher;
import model.BillingItem;
import model.ChangeType;
import model.InAppItem;
import model.LicenseParam;
import model.LoginType;
import model.PlanItem;
import model.PurchaseData;
import model.SelectedPlanState;
import model.SubscriptionItem;
import purchase.PurchaseSession;

/**
 * Drives the upgrade screens: loads the store prices of the products that the sku config lists,
 * starts purchases, and restores what the user bought before, each confirmed through a licence
 * refresh.
 */
public class LicenseUpgradePresenter extends BasePresenter<FragmentContract> implements SubtitleView {
    public static final Logger logger = new Logger("LicenseUpgradePresenter");
    public static final String SKU_GROUP = "default";

    /** Hands the presenter to a purchase session, which reports its end to the view. */
    public static final class PurchaseHandler {
        public final LicenseUpgradePresenter outer;

        public PurchaseHandler(LicenseUpgradePresenter outer) {
            this.outer = outer;
        }
    }

    @Nullable
    public String userToken;

    @Nullable
    public final FragmentContract getView() {
        return (FragmentContract) view;
    }

    /**
     * Lists the products of skuConfigJson with their store prices, or shows the licence the user
     * owns. With restoreAfterLoad, purchases made before are looked for once the prices are in.
     */
    @Override
    public void loadSkuList(String skuConfigJson, boolean restoreAfterLoad) {
        FragmentContract view = getView();
        if (view == null) {
            return;
        }
        PurchaseData owned = LicenseManager.getInstance().get(SKU_GROUP);
        if (owned != null && owned.isActive()) {
            view.showSearchResult(owned);
            return;
        }
        LinkedHashMap<String, BillingItem> skuMap = new LinkedHashMap<>();
        SelectedPlanState planState;
        try {
            planState = parseSkuConfig(skuConfigJson, skuMap);
        } catch (JSONException e) {
            logger.error("Bad sku config json", e);
            view.showSubtitleList(billing.BillingError.OTHER);
            return;
        }
        view.hideLoading();
        AppLogger appLogger = AppLogger.getInstance();
        PricesQueryCallback pricesCallback = new PricesQueryCallback(appLogger,
                new IabSkuLoadListener(this, restoreAfterLoad), skuMap, planState);
        appLogger.setup(new ProductDetailsCallback(appLogger, new ArrayList<>(skuMap.values()), pricesCallback));
    }

    /**
     * Fills skuMap from the config's "iab_product_items" in order and gives the index of
     * "recommended_iab_item_id" among them (-1 when it isn't listed).
     */
    public static SelectedPlanState parseSkuConfig(String skuConfigJson, LinkedHashMap<String, BillingItem> skuMap) throws JSONException {
        JSONObject config = new JSONObject(skuConfigJson);
        JSONArray items = config.getJSONArray("iab_product_items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String productId = item.getString("product_item_id");
            if ("subs".equalsIgnoreCase(item.optString("iab_item_type"))) {
                skuMap.put(productId, new SubscriptionItem(productId, item, item.optString("offer_id", null)));
            } else {
                skuMap.put(productId, new InAppItem(productId, item));
            }
        }
        String recommended = config.optString("recommended_iab_item_id", null);
        return new SelectedPlanState(new ArrayList<>(skuMap.keySet()).indexOf(recommended), false, null);
    }

    /**
     * Looks for the user's earlier purchases and has the licence server confirm them. fromUser
     * shows progress and tells the outcome; otherwise only a found licence is shown.
     */
    @Override
    public void setLoading(boolean fromUser) {
        FragmentContract view = getView();
        if (view == null) {
            return;
        }
        if (fromUser) {
            view.onRefresh();
        }
        refreshLicense(true, new RestoreListener(fromUser));
    }

    /** Starts the purchase of item: billing setup, then Play's purchase screen. */
    @Override
    public void purchase(PlanItem item) {
        FragmentContract view = getView();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        FlowListener flowListener = new FlowListener(this);
        flowListener.start();
        AppLogger appLogger = AppLogger.getInstance();
        PurchaseSession session = new PurchaseSession(new PurchaseHandler(this), flowListener, item);
        appLogger.setup(new PurchaseSetupCallback(appLogger, flowListener, session, (Activity) context,
                item.priceDetail, view.getCurrentPath(), view.getExtraBundle()));
    }

    /** Keeps the user token for licences bound to an account, then checks the licence again. */
    @Override
    public void requestLogin(@Nullable String token) {
        userToken = token;
        FragmentContract view = getView();
        if (view != null && token != null) {
            view.onRefresh();
            refreshLicense(true, new RestoreListener(true));
        }
    }

    /** A purchase Play completed: the licence server must confirm it before the licence changes. */
    public void onPurchased() {
        FragmentContract view = getView();
        if (view == null) {
            return;
        }
        view.hideContent();
        refreshLicense(true, new PurchaseConfirmListener());
    }

    public void refreshLicense(boolean force, StatusListener listener) {
        FragmentContract view = getView();
        LicenseParam param = new LicenseParam();
        param.skuGroup = SKU_GROUP;
        param.forceRefresh = force;
        param.handleAll = true;
        param.userToken = userToken;
        param.loginType = view != null && view.getScreenType() == LoginType.LOGIN ? LoginType.LOGIN : LoginType.ANONYMOUS;
        param.packageName = view != null ? view.getContext().getPackageName() : null;
        new LicenseRefresher().refreshLicense(param, listener);
    }

    /** Tells the view how a restore ended. */
    public final class RestoreListener implements StatusListener {
        public final boolean fromUser;

        public RestoreListener(boolean fromUser) {
            this.fromUser = fromUser;
        }

        @Override
        public void onStatusChanged(int status, @NonNull String key, @Nullable String extra) {
            FragmentContract view = getView();
            if (view == null || !fromUser) {
                return;
            }
            view.hideProgress();
            switch (status) {
                case 1:
                    view.showOptionsDialog(PurchaseError.BILLING_SERVICE_AVAILABLE);
                    break;
                case 3:
                    view.showEmptyView();
                    break;
                case 6:
                    view.showOptionsDialog(PurchaseError.NO_USER_TOKEN);
                    break;
                default:
                    view.showOptionsDialog(PurchaseError.MISC);
                    break;
            }
        }

        @Override
        public void onItemChanged(@NonNull String key, @NonNull ChangeType changeType, @Nullable String pausedSkuId) {
            FragmentContract view = getView();
            if (view == null) {
                return;
            }
            if (fromUser) {
                view.hideProgress();
            }
            showLicenseChange(view, changeType, pausedSkuId, fromUser);
        }
    }

    /** Tells the view whether the licence server confirmed a purchase. */
    public final class PurchaseConfirmListener implements StatusListener {
        @Override
        public void onStatusChanged(int status, @NonNull String key, @Nullable String extra) {
            FragmentContract view = getView();
            if (view != null) {
                view.showProgress();
                view.showMessageRes(status);
            }
        }

        @Override
        public void onItemChanged(@NonNull String key, @NonNull ChangeType changeType, @Nullable String pausedSkuId) {
            FragmentContract view = getView();
            if (view != null) {
                view.showProgress();
                showLicenseChange(view, changeType, pausedSkuId, true);
            }
        }
    }

    /**
     * An upgrade shows the licence now owned; a paused subscription offers to resume it; a
     * downgrade tells the user; no change says, when asked for, that nothing was bought.
     */
    public static void showLicenseChange(FragmentContract view, ChangeType changeType, @Nullable String pausedSkuId, boolean tell) {
        PurchaseData data = LicenseManager.getInstance().get(SKU_GROUP);
        switch (changeType) {
            case UPGRADE:
            case DATA_CHANGE:
                if (data != null && data.isActive()) {
                    view.dismissDialog();
                    view.showSearchResult(data);
                } else if (tell) {
                    view.showContent();
                }
                break;
            case DOWNGRADE_SUBS_PAUSED:
                if (!TextUtils.isEmpty(pausedSkuId)) {
                    view.showResult(3, pausedSkuId);
                }
                break;
            case DOWNGRADE_LIFE_TIME_TO_FREE:
            case DOWNGRADE_SUBS_EXPIRED:
            case DOWNGRADE_OTHER_REASON:
                // Any code but 3 only tells of the downgrade; 3 would offer to resume a paused one.
                view.showResult(1, null);
                break;
            default:
                if (tell) {
                    view.showContent();
                }
                break;
        }
    }
}
