/*
 * Dialog click listener that ignores every click, whatever button or item is chosen.
 */
package app.ui.listener;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
