/*
 * Dialog button listener that calls onContactUs on the AccountBoundDialog it was built with,
 * whichever button was pressed.
 */
package license.dialog;

import android.content.DialogInterface;

public final class ContactUsClickListener implements DialogInterface.OnClickListener {

    public final LicenseDialogs.AccountBoundDialog dialog;

    public ContactUsClickListener(LicenseDialogs.AccountBoundDialog accountBoundDialog) {
        this.dialog = accountBoundDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.onContactUs();
    }
}
