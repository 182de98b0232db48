/*
 * Base screen for buying a license, implementing the view callbacks that the bound presenter
 * calls. onCreate registers a result launcher, lets the subclass build its views with initViews,
 * takes the SKU config JSON from getSkuConfigJson, and passes it to the presenter's loadSkuList.
 * Progress dialogs are shown and dismissed in pairs by fragment tag: showEmpty and onLoadFinished
 * use "PreparingPurchaseDialogFragment", hideContent and showProgress use
 * "ConfirmingPurchaseDialogFragment", and onRefresh and hideProgress use "refreshing_license". The
 * two error dialog fragments finish the activity when dismissed, and most other outcomes are
 * reported as toasts.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billing.BillingError;
import billing.PurchaseError;

import callbacks.ResultCallbacks;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.presenter.contract.ContentView;
import app.presenter.contract.FragmentContract;

import license.dialog.LicenseDialogs;

import licenseui.CancelClickListener;
import licenseui.ResumeLicenseClickListener;

import social.media.downloader.video.picture.saver.R;

public abstract class BaseLicenseUpgradeActivity<P extends ContentView> extends ThemedBaseActivity<P> implements FragmentContract {
    /**
     * Set in onCreate, so it stays null until then; registerForActivityResult has to be called
     * before the activity is started.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    public BaseLicenseUpgradeActivity() {
    }

    @Override
    @Nullable
    public final String getCurrentPath() {
        // Example: an extra of "banner" gives "default_banner", while a missing or empty extra
        // gives plain "default".
        String purchaseScene = this.getIntent().getStringExtra("purchase_scene");
        return TextUtils.isEmpty(purchaseScene) ? "default" : "default_" + purchaseScene;
    }

    @Override
    public final void showResult(@NonNull int errorID, @NonNull String userToken) {
        // The downgrade toast is always shown; only errorID 3 additionally opens the resume dialog
        // through showError, with the token as its message argument.
        Toast.makeText(this, R.string.license_downgraded, Toast.LENGTH_LONG).show();
        if (errorID == 3) {
            this.showError(userToken);
        }
    }

    @Override
    public final void showEmpty() {
        // The tag lookup stops repeated calls from stacking a second loading dialog;
        // onLoadFinished later dismisses the dialog by this same tag.
        if (this.getSupportFragmentManager().findFragmentByTag("PreparingPurchaseDialogFragment") == null) {
            Context context = this.getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = context.getString(R.string.loading);
            parameter.title = null;
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("parameter", parameter);
            fragment.setArguments(bundle);
            fragment.listener = null;
            fragment.showSafely(this, "PreparingPurchaseDialogFragment");
        }

    }

    @Override
    public final void showSubtitleList(BillingError errorType) {
        // Only BILLING_SERVICE_UNAVAILABLE gets the billing dialog; every other value, null
        // included, gets the price-failed dialog. Both dialogs finish the activity when dismissed.
        if (errorType == BillingError.BILLING_SERVICE_UNAVAILABLE) {
            (new BaseLicenseUpgradeActivity.BillingUnavailableDialogFragment()).showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            (new BaseLicenseUpgradeActivity.PriceLoadFailedDialogFragment()).showSafely(this, "GPPriceLaidFailedDialogFragment");
        }

    }

    @Override
    public void showTitle(@Nullable String userToken) {
        // Not final: the account subclass replaces this toast with an account-bound dialog.
        Toast.makeText(this, this.getString(R.string.dialog_message_already_purchase_iab_license), Toast.LENGTH_LONG).show();
    }

    @Nullable
    @Override
    public final Bundle getExtraBundle() {
        Intent intent = this.getIntent();
        // Returns null when the launching intent carries no "purchase_event_parameters" bundle.
        return intent.getBundleExtra("purchase_event_parameters");
    }

    @Override
    public final void showProgress() {
        // Closes the confirming dialog that hideContent opened; the tag string must match exactly.
        LicenseDialogs.dismissLicenseDialog(this, "ConfirmingPurchaseDialogFragment");
    }

    @Override
    public final void hideProgress() {
        // Closes the dialog opened by onRefresh.
        LicenseDialogs.dismissLicenseDialog(this, "refreshing_license");
    }

    @Override
    public void showError(String errorMessage) {
        // The dialog is not cancelable, so it can only be closed by resume or cancel; the message
        // string is handed to the resume listener together with this activity.
        Dialog dialog = (new AlertDialog.Builder(this)).setCancelable(false).setMessage(R.string.dialog_message_license_paused_to_resume).setPositiveButton(R.string.dialog_button_resume, new ResumeLicenseClickListener(this, errorMessage)).setNegativeButton(R.string.cancel, new CancelClickListener()).create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    @Override
    public final void dismissDialog() {
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.dialog_message_license_upgraded), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showContent() {
        Toast.makeText(this.getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showEmptyView() {
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showOptionsDialog(PurchaseError error) {
        // Only this one PurchaseError value opens the billing dialog; any other value that reaches
        // here, including values the account subclass passes on, gets a restore-failed toast.
        if (error == PurchaseError.BILLING_SERVICE_AVAILABLE) {
            (new BaseLicenseUpgradeActivity.BillingUnavailableDialogFragment()).showSafely(this, "GPBillingUnavailableDialogFragment");
        } else {
            Toast.makeText(this.getApplicationContext(), R.string.restore_failed, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    @NonNull
    public final Context getContext() {
        // The activity itself serves as the context the presenter asks for.
        return this;
    }

    @Override
    public final void hideContent() {
        // Same duplicate guard as showEmpty, applied to the confirming dialog; showProgress is its
        // matching dismiss.
        if (this.getSupportFragmentManager().findFragmentByTag("ConfirmingPurchaseDialogFragment") == null) {
            Context context = this.getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = context.getString(R.string.loading);
            parameter.title = null;
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("parameter", parameter);
            fragment.setArguments(bundle);
            fragment.listener = null;
            fragment.showSafely(this, "ConfirmingPurchaseDialogFragment");
        }

    }

    @Override
    public final void onLoadFinished() {
        LicenseDialogs.dismissLicenseDialog(this, "PreparingPurchaseDialogFragment");
    }

    @Override
    public void showMessageRes(@NonNull int errorID) {
        // The base class ignores the code; the account subclass handles codes 5 and 6 before
        // delegating here.
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first in onCreate, so the launcher exists before any view or presenter
        // callback could use it.
        this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallbacks(this, 1));
        this.initViews();
        String skuConfigJson = this.getSkuConfigJson();
        // Throwing from onCreate aborts the launch, so every subclass must supply non-empty JSON;
        // the demo subclass reads it from the "sku_config_json" extra.
        if (TextUtils.isEmpty(skuConfigJson)) {
            throw new IllegalArgumentException("No sku list config json.");
        } else {
            // initViews has already run, so any presenter callback that arrives while loading
            // finds the subclass views in place.
            this.presenterDelegate.getPresenter().loadSkuList(skuConfigJson, true);
        }
    }

    @Override
    public final void onRefresh() {
        // Unlike showEmpty and hideContent, this does not first look up an existing dialog by tag;
        // hideProgress dismisses it by "refreshing_license".
        Context context = this.getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.loading);
        parameter.title = null;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.showSafely(this, "refreshing_license");
    }

    /**
     * Called from onCreate before the SKU list is requested; it must set the content view and
     * create every view that later callbacks touch.
     */
    public abstract void initViews();

    /**
     * Read once in onCreate; an empty or null result makes onCreate throw.
     */
    public abstract String getSkuConfigJson();

    /**
     * Price-failed dialog from showSubtitleList; dismissing it finishes the host activity, and
     * does nothing if the fragment is detached.
     */
    public static class PriceLoadFailedDialogFragment extends LicenseDialogs.PriceErrorDialog {
        @Override
        public final void onPriceErrorDismissed() {
            Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }

    /**
     * Billing-unavailable dialog; dismissing it finishes the host activity, with the same detached
     * check.
     */
    public static class BillingUnavailableDialogFragment extends LicenseDialogs.BillingUnavailableDialog {
        public BillingUnavailableDialogFragment() {
        }

        @Override
        public final void onBillingUnavailableDismissed() {
            Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }

            activity.finish();
        }
    }
}
