/*
 * Refreshes the license state of one SKU group and reports the outcome to a StatusListener through
 * tasks posted with AppContext.post. refreshLicense runs its checks in order: network, a 24-hour
 * throttle, and the login token. It then re-verifies any stored unverified purchase and calls
 * checkInventory, which queries the billing inventory and hands the purchases to an InventoryTask
 * on the background executor. The static processPurchases verifies each purchase with the server,
 * merges the ones matching the group, and picks one of four handlers; each handler saves the
 * result through LicenseManager and classifies the change. queryPurchaseDataProvider separately
 * reads active purchase data from other apps' content providers.
 */
package license.refresh;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.ApiException;
import app.callback.StatusListener;
import app.dispatch2.SkuChangeTask;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.AppExecutors;
import app.module.Logger;
import app.util2.ScreenUtils;

import billing.AppLogger;

import com.android.billingclient.api.Purchase;

import licensing.DebugFlags;
import licensing.LicenseClient;
import licensing.LicenseStore;

import model.BillingCode;
import model.ChangeType;
import model.InventoryResult;
import model.LicenseParam;
import model.LoginType;
import model.PurchaseData;
import model.PurchaseRequest;
import model.PurchaseWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LicenseRefresher {
    public static final Logger logger = new Logger(LicenseRefresher.class.getSimpleName());

    /**
     * Application holder captured at construction; it is used for the network check and for the
     * content resolver in queryPurchaseData.
     */
    public final AppContextHolder context;

    public LicenseRefresher() {
        context = AppContext.holder;
    }

    /**
     * The only rejection is an empty product list; any purchase naming at least one product counts
     * as valid.
     */
    public static boolean isValidPurchase(Purchase purchase) {
        List<String> productIds = purchase.getProducts();
        // sdk id not exist
        if (productIds.isEmpty()) {
            return false;
        }

        DebugFlags.isEnabled();
        return true;
    }

    /**
     * A null listener means nothing is posted, so callers may pass an optional listener. Codes
     * used in this class are 3 for no network, 6 for a missing user token, and 1 or 2 for billing
     * inventory errors.
     */
    public static void postError(int errorCode, StatusListener listener, String skuGroup) {
        if (listener != null) {
            AppContext.post(new ResultTask(errorCode, listener, skuGroup));
        }
    }

    /**
     * The paused sku id is not passed in here; PausedSkuTask looks it up when it runs.
     */
    public static void postChange(StatusListener listener, String skuGroup,
                                  @NonNull ChangeType changeType) {
        if (listener != null) {
            AppContext.post(new PausedSkuTask(listener, skuGroup, changeType));
        }
    }

    /**
     * Only an active entry whose sku id matches the group ignoring case counts; for example, group
     * "pro" matches sku "PRO". A null or empty list returns false.
     */
    public static boolean hasActiveSku(@NonNull String skuGroupId,
                                       @Nullable ArrayList<PurchaseData> purchaseDataList) {
        if (purchaseDataList != null && !purchaseDataList.isEmpty()) {
            for (PurchaseData data : purchaseDataList) {
                if (data.isActive() && skuGroupId.equalsIgnoreCase(data.getSkuId())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void onDowngrade(String skuGroup, List<PurchaseData> purchaseDataList,
                                   StatusListener listener) {
        logger.info("onDowngrade, skuGroup: " + skuGroup);
        // The merged data is saved before the previous snapshot is compared, so curData below
        // reflects this refresh.
        LicenseManager.getInstance().save(skuGroup, LicenseManager.getInstance().merge(purchaseDataList));

        LicenseManager licenseManager = LicenseManager.getInstance();
        // The previous active snapshot is stored as JSON per group; malformed JSON is logged and
        // treated as absent.
        String preDataJson = LicenseStore.preferences.getString(AppContext.holder,
                "previous_active_purchase_data_" + skuGroup, null);
        PurchaseData preData;
        if (preDataJson != null) {
            try {
                preData = new PurchaseData(new JSONObject(preDataJson));
            } catch (JSONException e) {
                LicenseManager.logger.error(null, e);
                preData = null;
            }
        } else {
            preData = null;
        }
        PurchaseData curData = licenseManager.get(skuGroup);

        // If the previous data was active and the current is not, this picks a downgrade kind. If
        // both are active but differ, it is DATA_CHANGE. If the previous was not active and the
        // current is, it is UPGRADE. Any other difference is DATA_CHANGE, and otherwise the result
        // stays NO_CHANGE.
        ChangeType changeType = ChangeType.NO_CHANGE;
        if (preData != null && preData.isActive()) {
            if (curData == null || !curData.isActive()) {
                if (curData != null && curData.isActive()) {
                    throw new IllegalArgumentException("current purchase is active. Not downgrade");
                }

                // The paused check runs before the lifetime and expiry checks, so a paused current
                // record always reports DOWNGRADE_SUBS_PAUSED.
                if (curData != null && curData.json.optBoolean("is_paused")) {
                    changeType = ChangeType.DOWNGRADE_SUBS_PAUSED;
                } else if (preData.getType() == 2) {
                    // type 2: lifetime purchase
                    changeType = ChangeType.DOWNGRADE_LIFE_TIME_TO_FREE;
                } else {
                    long now = System.currentTimeMillis();
                    // expires_timestamp is in seconds and is scaled to milliseconds to compare
                    // with currentTimeMillis; for example, 1,700,000,000 becomes
                    // 1,700,000,000,000. A missing key gives 0, which counts as expired.
                    long expiresTime = preData.json.optLong("expires_timestamp") * 1000L;
                    changeType = now - expiresTime > 0
                            ? ChangeType.DOWNGRADE_SUBS_EXPIRED
                            : ChangeType.DOWNGRADE_OTHER_REASON;
                }
            } else if (!preData.equals(curData)) {
                changeType = ChangeType.DATA_CHANGE;
            }
        } else {
            if (curData != null && curData.isActive()) {
                changeType = ChangeType.UPGRADE;
            } else if (!Objects.equals(preData, curData)) {
                changeType = ChangeType.DATA_CHANGE;
            }
        }

        // 把 paused sku id 带出去
        PurchaseData data = LicenseManager.getInstance().get(skuGroup);
        String skuId;
        if (data != null && data.json.optBoolean("is_paused")) {
            skuId = data.json.optString("sku_id");
        } else {
            skuId = null;
        }

        // The task is posted directly rather than through postChange, so there is no null-listener
        // guard on this path.
        AppContext.post(new SkuChangeTask(listener, skuGroup, changeType, skuId, 1));
    }

    public static void onNotDowngrade(String skuGroup, List<PurchaseData> purchaseDataList,
                                      StatusListener listener) {
        logger.info("onNotDowngrade, skuGroup: " + skuGroup);
        // A true result from save is reported as DATA_CHANGE and a false one as NO_CHANGE.
        boolean save = LicenseManager.getInstance().save(skuGroup, LicenseManager.getInstance().merge(purchaseDataList));
        if (save) {
            postChange(listener, skuGroup, ChangeType.DATA_CHANGE);
        } else {
            postChange(listener, skuGroup, ChangeType.NO_CHANGE);
        }
    }

    public static void onUpgrade(String skuGroup, List<PurchaseData> purchaseDataList,
                                 StatusListener listener) {
        logger.info("onUpgrade, skuGroup: " + skuGroup);
        // UPGRADE is reported whatever save returns.
        LicenseManager.getInstance().save(skuGroup, LicenseManager.getInstance().merge(purchaseDataList));
        postChange(listener, skuGroup, ChangeType.UPGRADE);
    }

    public static void onNotUpgrade(String skuGroup, ArrayList<PurchaseData> purchaseDataList,
                                    StatusListener listener) {
        logger.info("onNotUpgrade, skuGroup: " + skuGroup);
        // Unlike the other handlers, this merges the whole filtered list, which may be empty, not
        // just the single merged record.
        boolean save = LicenseManager.getInstance().save(skuGroup, LicenseManager.getInstance().merge(purchaseDataList));
        if (save) {
            postChange(listener, skuGroup, ChangeType.DATA_CHANGE);
        } else {
            postChange(listener, skuGroup, ChangeType.NO_CHANGE);
        }
    }

    /**
     * Returns null for purchases without products and for three server error codes; any other
     * ApiException propagates to the caller.
     */
    @Nullable
    public static PurchaseData queryPurchase(@NonNull PurchaseWrapper purchaseWrapper,
                                             @NonNull LicenseParam param) throws ApiException {
        Purchase purchase = purchaseWrapper.purchase;
        if (!isValidPurchase(purchase)) {
            return null;
        }

        List<String> skuIdList = purchase.getProducts();
        if (skuIdList.isEmpty()) {
            return null;
        }

        logger.info("purchase json: " + purchase.getOriginalJson());

        // Only the first product id is sent, so a multi-product purchase is verified by that id
        // alone.
        String skuId = skuIdList.get(0);
        PurchaseRequest request = new PurchaseRequest();
        request.purchaseToken = purchase.getPurchaseToken();
        request.orderId = purchase.getOrderId();
        request.skuId = skuId;
        request.userToken = param.userToken;
        request.licenseType = purchaseWrapper.licenseType;
        request.packageName = param.packageName;
        try {
            return LicenseClient.getInstance().apiService.fetchPurchase(request);
        } catch (ApiException e) {
            // For these codes the purchase is treated as yielding no data, so processPurchases
            // skips it instead of aborting the whole refresh.
            if (e.errorCode == 400907 || e.errorCode == 400906 || e.errorCode == 422001) {
                logger.error(null, e);
                return null;
            }

            throw e;
        }
    }

    /**
     * Makes one blocking server call per purchase in sequence, and an unhandled ApiException from
     * any of them stops the rest.
     */
    public static void processPurchases(@NonNull ArrayList<PurchaseWrapper> purchaseWrappers,
                                        @NonNull LicenseParam param, boolean userChanged,
                                        @NonNull StatusListener listener) throws ApiException {
        ArrayList<PurchaseData> purchaseDataList = new ArrayList<>();
        for (PurchaseWrapper wrapper : purchaseWrappers) {
            PurchaseData data = queryPurchase(wrapper, param);
            // Only verified data whose sku id equals the group ignoring case is kept; for example,
            // group "premium" keeps sku "PREMIUM".
            if (data != null && data.getSkuId().equalsIgnoreCase(param.skuGroup)) {
                purchaseDataList.add(data);
            }
        }

        PurchaseData mergedData;
        // merge is only called with a non-empty list; no matching data leaves mergedData null.
        if (!purchaseDataList.isEmpty()) {
            mergedData = LicenseManager.getInstance().merge(purchaseDataList);
        } else {
            mergedData = null;
        }

        // userChanged selects the downgrade-or-not path; otherwise the upgrade-or-not path is
        // used. Within each path, an active merged record picks onNotDowngrade or onUpgrade
        // respectively.
        if (userChanged) {
            if (mergedData == null || !mergedData.isActive()) {
                List<PurchaseData> dataList;
                // A missing merged record reaches onDowngrade as a null list.
                if (mergedData != null) {
                    dataList = Collections.singletonList(mergedData);
                } else {
                    dataList = null;
                }

                onDowngrade(param.skuGroup, dataList, listener);
            } else {
                onNotDowngrade(param.skuGroup, Collections.singletonList(mergedData), listener);
            }
        } else {
            if (mergedData != null && mergedData.isActive()) {
                onUpgrade(param.skuGroup, Collections.singletonList(mergedData), listener);
            } else {
                onNotUpgrade(param.skuGroup, purchaseDataList, listener);
            }
        }
    }

    /**
     * Each early exit posts exactly one result to the listener and skips the server and inventory
     * work.
     */
    public void refreshLicense(@NonNull LicenseParam param, @Nullable StatusListener listener) {
        logger.info("==> refreshLicense, skuGroup: " + param.skuGroup + ", param: " + param);
        if (!ScreenUtils.isNetworkConnected(context)) {
            logger.info("No network, skuGroup: " + param.skuGroup);
            postError(3, listener, param.skuGroup);
            return;
        }

        if (!param.forceRefresh) {
            // The timestamp is only read here; this class never writes it.
            long lastRefreshTime = LicenseStore.preferences.getLong(AppContext.holder,
                    "last_refresh_license_time_" + param.skuGroup, 0L);
            long now = System.currentTimeMillis();
            long deltaTime = now - lastRefreshTime;
            // A refresh is suppressed only when the last one falls in the window of 1 to
            // 86,400,000 ms. For example, 2 hours ago gives 7,200,000, which means NO_CHANGE. An
            // absent timestamp (0) or a clock set backwards lets the refresh proceed.
            if (deltaTime > 0 && deltaTime <= 24 * 60 * 60 * 1000L) {
                logger.info("In delay interval, return no changes, skuGroup: " + param.skuGroup);
                postChange(listener, param.skuGroup, ChangeType.NO_CHANGE);
                return;
            }
        }

        // A logged-in refresh needs a user token; other login types proceed without one.
        if (param.loginType == LoginType.LOGIN && param.userToken == null) {
            logger.info("No user token, skuGroup: " + param.skuGroup);
            postError(6, listener, param.skuGroup);
            return;
        }

        LicenseClient licenseClient = LicenseClient.getInstance();
        PurchaseRequest request = null;
        // A stored unverified purchase is verified first, and both outcomes then continue to
        // checkInventory, so the inventory check always follows.
        String unverifiedPurchaseData = licenseClient.preferences.getString(licenseClient.context,
                "unverified_purchase_data", null);
        if (unverifiedPurchaseData != null) {
            try {
                JSONObject object = new JSONObject(unverifiedPurchaseData);
                request = new PurchaseRequest();
                request.packageName = object.optString("PACKAGE_NAME");
                request.userToken = object.optString("USER_TOKEN");
                request.purchaseToken = object.optString("PURCHASE_TOKEN");
                request.licenseType = androidx.datastore.preferences.protobuf.e_2.a(object.optString("LICENSE_TYPE"));
                request.skuId = object.optString("SKU_ID");
            } catch (JSONException e) {
                // Malformed stored JSON is not recovered; the exception escapes refreshLicense,
                // and no listener result is posted.
                throw new RuntimeException(e);
            }
        }
        if (request != null) {
            licenseClient.verify(request, new LicenseClient.LicenseCallback() {
                @Override
                public void onSuccess(@NonNull PurchaseData data) {
                    // get purchase data success, clear unverified request
                    // check inventory, notify changed
                    LicenseManager.getInstance().save(data.getSkuId(), data);
                    // Clearing after the save stops the same purchase from being verified again on
                    // the next refresh.
                    LicenseClient.getInstance().clearUnverifiedPurchase(null);

                    checkInventory(param, listener);
                }

                @Override
                public void onError(@NonNull ApiException e) {
                    // get purchase data failed;
                    if (e.errorCode == 422001) {
                        // Only this code discards the stored purchase; any other error keeps it
                        // for verification on the next refresh.
                        LicenseClient.getInstance().clearUnverifiedPurchase(null);
                    }
                    // check inventory
                    checkInventory(param, listener);
                }
            });
        } else {
            checkInventory(param, listener);
        }
    }

    public void checkInventory(@NonNull LicenseParam param, @Nullable StatusListener listener) {
        // Unless handleAll is set, the inventory is only queried when LicenseManager reports the
        // group as free-to-pro.
        if (!param.handleAll && !LicenseManager.getInstance().isFreeToPro(param.skuGroup)) {
            logger.info("Don't handle free to pro, pass, skuGroup: " + param.skuGroup);
            postChange(listener, param.skuGroup, ChangeType.NO_CHANGE);
            return;
        }

        AppLogger appLogger = AppLogger.getInstance();
        appLogger.queryInventory(new AppLogger.QueryCallback() {
            @Override
            public void onSuccess(@NonNull InventoryResult inventoryResult) {
                ArrayList<PurchaseWrapper> purchaseWrappers = AppLogger.getPurchases(inventoryResult);
                logger.info("onQueryInventoryFinished, purchase size: " + purchaseWrappers.size()
                        + ", skuGroup: " + param.skuGroup);
                for (PurchaseWrapper wrapper : purchaseWrappers) {
                    // The guard avoids get(0) on a purchase with no products.
                    if (!wrapper.purchase.getProducts().isEmpty()) {
                        logger.info("sdk id: " + wrapper.purchase.getProducts().get(0));
                    }
                }

                // Here this refers to the anonymous QueryCallback, not the LicenseRefresher; the
                // processing runs on the background executor.
                InventoryTask task = new InventoryTask(this, param, purchaseWrappers, listener);
                AppExecutors.background.execute(task);
            }

            @Override
            public void onError(@NonNull BillingCode code) {
                logger.info("Failed to get user inventory, error: " + code);
                // Service or billing unavailability reports code 1; every other billing code
                // reports 2.
                if (code == BillingCode.SERVICE_UNAVAILABLE || code == BillingCode.BILLING_UNAVAILABLE) {
                    postError(1, listener, param.skuGroup);
                } else {
                    postError(2, listener, param.skuGroup);
                }
            }
        });
    }

    @Nullable
    public final PurchaseData queryPurchaseDataProvider(LicenseParam param) {
        // Providers are tried in array order and the first active record wins. Inactive records
        // are skipped, and a null array or no active match returns null.
        String[] packages = param.providers;
        if (packages != null) {
            for (String packageName : packages) {
                String skuGroup = param.skuGroup;
                PurchaseData data = queryPurchaseData(packageName, skuGroup);

                if (data != null && data.isActive()) {
                    logger.info("getPurchaseData from content provider: " + data);
                    return data;
                }
            }
        }

        return null;
    }

    private PurchaseData queryPurchaseData(String packageName, String skuGroup) {
        PurchaseData purchaseData = null;
        // An empty package name skips the query and returns null.
        if (!TextUtils.isEmpty(packageName)) {
            // uri example
            // content://{packageName}.licenseprovider/purchase_data?sku_group={skuGroup}
            Uri uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(packageName + ".licenseprovider")
                    .appendPath("purchase_data")
                    .appendQueryParameter("sku_group", skuGroup)
                    .build();
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // Only the first row is read; an empty or null cursor leaves the result null.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("purchase_data_json");
                    if (columnIndex >= 0) {
                        String purchaseDataJson = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(purchaseDataJson)) {
                            JSONObject json = new JSONObject(purchaseDataJson);
                            purchaseData = new PurchaseData(json);
                        }
                    } else {
                        logger.warn("Invalid purchase data cursor for package: " + packageName, null);
                    }
                }
            } catch (SecurityException e) {
                logger.warn("No permission to read purchase data from package: " + packageName, e);
            } catch (IllegalArgumentException e) {
                logger.warn("Invalid provider uri for package: " + packageName, e);
            } catch (Exception e) {
                // This also catches JSONException from bad provider JSON, so any failure is logged
                // and yields null; the finally block still closes the cursor.
                logger.error(null, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return purchaseData;
    }
}
