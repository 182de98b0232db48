package app.listener;

import android.view.View;

import app.module.Logger;
import app.ui.widget.SizeFilterListener;
import app.ui.widget.SizeInputDialog;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import net.pubnative.lite.sdk.mraid.MRAIDView;

/**
 * Mode 0 closes the WhatsApp picker, mode 1 forwards to MRAIDView.p, and any other mode confirms
 * the size dialog.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public DialogActionListener(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.mode) {
            case 0:
                ChooseWhatsAppMediaItemsActivity activity = (ChooseWhatsAppMediaItemsActivity) target;
                Logger logger = ChooseWhatsAppMediaItemsActivity.LOG;
                activity.finish();
                break;
            case 1:
                MRAIDView.p((MRAIDView) target, paramView);
                break;
            default:
                SizeInputDialog sizeDialog = (SizeInputDialog) target;
                sizeDialog.hideSoftInput();
                // The text is read before updateInput resets the field to defaultValue, so the
                // typed size is what gets reported.
                String size = sizeDialog.sizeEditText.getText().toString();
                sizeDialog.updateInput(sizeDialog.sizeEditText, sizeDialog.defaultValue);
                SizeFilterListener listener = sizeDialog.listener;
                if (listener != null) {
                    listener.onSizeSelected(11, size);
                }

                // The dialog is dismissed whether or not a listener is set.
                sizeDialog.dismiss();
        }
    }
}
