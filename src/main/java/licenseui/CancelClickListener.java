package licenseui;

import android.content.DialogInterface;

/** "Cancel" in the paused-licence dialog: only closes it. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
