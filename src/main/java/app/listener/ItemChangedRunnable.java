package app.listener;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsHolder;

/**
 * Redraws one cell of the WhatsApp media list after its selection changed, by kind. 0: only its
 * check box, through the refresh payload.
 */
public final class ItemChangedRunnable implements Runnable {
    public final int position;
    public final int kind;
    public final ChooseWhatsAppMediaItemsHolder holder;

    public ItemChangedRunnable(int position, int kind, ChooseWhatsAppMediaItemsHolder holder) {
        this.position = position;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.mediaAdapter.notifyItemChanged(position, ChooseWhatsAppMediaItemsActivity.REFRESH_PAYLOAD);
    }
}
