package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;

import com.applovin.impl.ua_2;

public final class RenameShowListener implements DialogInterface.OnShowListener {
    public final ItemRenameDialog dialog;

    public RenameShowListener(ItemRenameDialog itemRenameDialog) {
        this.dialog = itemRenameDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // new Handler() uses the looper of the calling thread. onShow runs on the main thread, so
        // the task runs there 100 ms after the dialog shows.
        new Handler().postDelayed(new ua_2(dialog, 3), 100L);
    }
}
