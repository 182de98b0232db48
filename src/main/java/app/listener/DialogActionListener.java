package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

public final class DialogActionListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public DialogActionListener(Object paramObject, int paramInt) {
        this.mode = paramInt;
        this.target = paramObject;
    }

    /** Mode 0: the back button of the WhatsApp media chooser closes it. */
    @Override
    public final void onClick(View paramView) {
        ((ChooseWhatsAppMediaItemsActivity) target).finish();
    }
}
