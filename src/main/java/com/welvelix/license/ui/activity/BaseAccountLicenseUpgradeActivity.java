/*
 * Extends the base upgrade screen with account-aware handling of purchase failures and of an
 * already-purchased license. A missing user token (PurchaseError.NO_USER_TOKEN or code 5) shows a
 * toast and calls launchLogin. An invalid token (USER_TOKEN_INVALID or code 6) asks the presenter
 * to request login again with no token. Every other error falls through to the base class.
 * showTitle opens an account-bound dialog instead of the base toast, and that dialog routes its
 * buttons back through this activity's presenterDelegate or to the feedback screen.
 */
package com.welvelix.license.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billing.PurchaseError;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import config.LicenseCallbacks;

import app.presenter.contract.RetryView;
import app.presenter.contract.SubtitleView;

import license.dialog.LicenseDialogs;

import model.LoginType;

import social.media.downloader.video.picture.saver.R;

public abstract class BaseAccountLicenseUpgradeActivity<P extends SubtitleView> extends BaseLicenseUpgradeActivity<P> implements RetryView {
    public BaseAccountLicenseUpgradeActivity() {
    }

    @Override
    public final void showTitle(@Nullable String account) {
        // The account, which may be null, travels in the fragment arguments under "account", so it
        // is still there if the fragment is recreated.
        PurchasedLicenseDialogFragment dialog = new PurchasedLicenseDialogFragment();
        Bundle args = new Bundle();
        args.putString("account", account);
        dialog.setArguments(args);
        dialog.showSafely(this, "AlreadyPurchasedPlayIabLicenseDialogFragment");
    }

    @Override
    public final LoginType getScreenType() {
        return LoginType.LOGIN;
    }

    @Override
    public final void showOptionsDialog(PurchaseError error) {
        // Token errors are handled here before the base class sees them, because the base version
        // only knows billing and restore failures.
        if (error == PurchaseError.NO_USER_TOKEN) {
            Toast.makeText(getApplicationContext(), R.string.please_login_first, Toast.LENGTH_SHORT).show();
            launchLogin();
        } else if (error == PurchaseError.USER_TOKEN_INVALID) {
            Toast.makeText(getApplicationContext(), R.string.login_invalid, Toast.LENGTH_SHORT).show();
            // A null token is passed, unlike the dialog's onLoginAgain, which forwards the token
            // it was given.
            presenterDelegate.getPresenter().requestLogin(null);
        } else {
            super.showOptionsDialog(error);
        }
    }

    /**
     * The numeric codes mirror the two PurchaseError token cases above but use long toasts; any
     * other code reaches the base method, which shows a generic pay-failed toast.
     */
    @Override
    public final void showMessageRes(@NonNull int errorID) {
        // 5：未登录；6：登录已失效
        if (errorID == 5) {
            Toast.makeText(this, getString(R.string.please_login_first), Toast.LENGTH_LONG).show();
            launchLogin();
        } else if (errorID == 6) {
            Toast.makeText(this, getString(R.string.login_invalid), Toast.LENGTH_LONG).show();
            presenterDelegate.getPresenter().requestLogin(null);
        } else {
            super.showMessageRes(errorID);
        }
    }

    /**
     * Dialog shown by showTitle; its callbacks run with whichever activity currently hosts the
     * fragment.
     */
    public static class PurchasedLicenseDialogFragment extends LicenseDialogs.AccountBoundDialog {
        public PurchasedLicenseDialogFragment() {
        }

        @Override
        public final void onContactUs() {
            Activity activity = this.getActivity();
            // Does nothing when the fragment is detached or when LicenseCallbacks reports it is
            // unavailable.
            if (activity == null || !LicenseCallbacks.isAvailable()) {
                return;
            }
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        }

        @Override
        public final void onLoginAgain(String userToken) {
            // The cast requires the host to be this activity type; a host of any other non-null
            // type makes the cast throw ClassCastException.
            BaseAccountLicenseUpgradeActivity<?> activity = (BaseAccountLicenseUpgradeActivity<?>) this.getActivity();
            if (activity != null) {
                ((SubtitleView) activity.presenterDelegate.getPresenter()).requestLogin(userToken);
            }
        }
    }
}
