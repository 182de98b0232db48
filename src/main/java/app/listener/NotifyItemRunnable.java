/*
 * Posts a single-item update chosen by mode. Mode 0 tells the media adapter of
 * ChooseWhatsAppMediaItemsActivity that the item at index changed. Any other mode passes the
 * MRAIDView and the index to MRAIDView.h.
 */
package app.listener;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsHolder;

import net.pubnative.lite.sdk.mraid.MRAIDView;

/**
 * Runnable that dispatches on mode:
 * - mode=0: refreshes one item of the WhatsApp media list
 * - other: forwards the index to MRAIDView
 */
public final class NotifyItemRunnable implements Runnable {

    private final int mode;
    private final Object target;
    private final int index;

    /**
     * Unlike the other mode dispatchers in this package, this constructor takes index first and
     * target last.
     */
    public NotifyItemRunnable(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ChooseWhatsAppMediaItemsHolder holder = (ChooseWhatsAppMediaItemsHolder) target;
                // Passing REFRESH_PAYLOAD lets RecyclerView rebind the row with that payload
                // instead of doing a full rebind.
                holder.activity.mediaAdapter.notifyItemChanged(index,
                        ChooseWhatsAppMediaItemsActivity.REFRESH_PAYLOAD);
                break;
            }
            default: {
                MRAIDView view = (MRAIDView) target;
                MRAIDView.h(view, index);
            }
        }
    }
}
