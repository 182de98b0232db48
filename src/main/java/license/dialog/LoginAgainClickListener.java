/*
 * Dialog button listener that passes the account captured at construction to the dialog's
 * onLoginAgain, whichever button fired it.
 */
package license.dialog;

import android.content.DialogInterface;

public final class LoginAgainClickListener implements DialogInterface.OnClickListener {
    public final LicenseDialogs.AccountBoundDialog dialog;
    public final String account;

    public LoginAgainClickListener(LicenseDialogs.AccountBoundDialog accountBoundDialog, String account) {
        this.dialog = accountBoundDialog;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.onLoginAgain(this.account);
    }
}
