/*
 * Button handler that just dismisses its dialog, whichever button was pressed.
 */
package app.cast2;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
