/*
 * Dialog fragments for license purchase situations, plus a helper that dismisses one by tag.
 * AccountBoundDialog tells the user the license is already bought and shows the bound account when
 * one is passed in its arguments. Its second button leads to either onContactUs or onLoginAgain.
 * BillingUnavailableDialog and PriceErrorDialog show a fixed title and message with one
 * acknowledgement button, then call their abstract hook after dismissal. Subclasses supply the
 * hooks, while the methods that build the dialogs are final.
 */
package license.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

import social.media.downloader.video.picture.saver.R;

public final class LicenseDialogs {

    /**
     * Does nothing when no fragment has the tag. An ActivityAwareDialog is dismissed through
     * dismissSafely with the activity; any other DialogFragment is dismissed directly, with
     * exceptions ignored.
     */
    public static void dismissLicenseDialog(BaseLicenseUpgradeActivity activity, String tag) {

        // Throws ClassCastException if the tag belongs to a fragment that is not a DialogFragment.
        DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment == null) {
            return;
        }
        if (dialogFragment instanceof ActivityAwareDialog) {
            ((ActivityAwareDialog) dialogFragment).dismissSafely(activity);
        } else {
            try {
                dialogFragment.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public abstract static class AccountBoundDialog extends ActivityAwareDialog {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {

            // Arguments must be set before the dialog is created; the optional account string
            // chooses the text and buttons below.
            Bundle args = getArguments();
            String account = args.getString("account");

            ActivityAwareDialog.ThinkDialogBuilder thinkDialogBuilder =
                    new ActivityAwareDialog.ThinkDialogBuilder(getContext());
            // A null or empty account shows the plain message; any other account shows the
            // bound-account message and puts the account in the detail line.
            thinkDialogBuilder.setMessage(
                    TextUtils.isEmpty(account)
                            ? R.string.dialog_message_already_purchase_iab_license
                            : R.string.dialog_message_already_purchase_iab_license_with_bound_account
            );
            thinkDialogBuilder.detail =
                    TextUtils.isEmpty(account) ? null : getString(R.string.bound_account, account);
            // The positive button is given no click listener.
            thinkDialogBuilder.setPositiveButton(R.string.got_it, null);

            // Only a null account gets the contact-us button; an empty account still gets login
            // again, which passes the empty string.
            if (account == null) {
                thinkDialogBuilder.setNegativeButton(R.string.contact_us, new ContactUsClickListener(this));
            } else {
                thinkDialogBuilder.setNegativeButton(R.string.login_again, new LoginAgainClickListener(this, account));
            }
            return thinkDialogBuilder.create();
        }

        /**
         * Called when the contact-us button is pressed.
         */
        public abstract void onContactUs();

        /**
         * Called with the account from the arguments when login again is pressed.
         */
        public abstract void onLoginAgain(String account);
    }

    public abstract static class BillingUnavailableDialog extends ActivityAwareDialog {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // Uses the hosting activity as the builder's context, while AccountBoundDialog uses
            // getContext.
            ThinkDialogBuilder thinkDialogBuilder = new ActivityAwareDialog.ThinkDialogBuilder(getActivity());
            thinkDialogBuilder.setTitle(R.string.dialog_title_gp_billing_unavailable);
            thinkDialogBuilder.setMessage(R.string.dialog_message_gp_billing_unavailable);
            thinkDialogBuilder.setPositiveButton(R.string.got_it, null);
            return thinkDialogBuilder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialogInterface) {
            // super.onDismiss runs first, so the fragment's own dismissal handling finishes before
            // the hook is called.
            super.onDismiss(dialogInterface);
            onBillingUnavailableDismissed();
        }

        /**
         * Runs after every dismissal, however the dialog was closed.
         */
        public abstract void onBillingUnavailableDismissed();
    }

    /**
     * Built the same way as BillingUnavailableDialog, but with the price-load error texts.
     */
    public abstract static class PriceErrorDialog extends ActivityAwareDialog {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle bundle) {

            ThinkDialogBuilder thinkDialogBuilder = new ActivityAwareDialog.ThinkDialogBuilder(getActivity());
            thinkDialogBuilder.setTitle(R.string.dialog_title_load_price_error);
            thinkDialogBuilder.setMessage(R.string.msg_price_load_error);
            thinkDialogBuilder.setPositiveButton(R.string.got_it, null);
            return thinkDialogBuilder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialogInterface) {
            super.onDismiss(dialogInterface);
            onPriceErrorDismissed();
        }

        /**
         * Runs after each dismissal of the price error dialog.
         */
        public abstract void onPriceErrorDismissed();

    }
}
