/*
 * Handles two kinds of click, chosen by type: 0 toggles one media item in a grid of selectable
 * items, and any other value opens the bookmark sheet from a video action bar. Each branch casts
 * target to its own type, so the target must match type. Selection lives in the activity's
 * selectionManager, which keeps one set per item type. The item's selected flag, the select-all
 * box and the add button are kept in step with that manager.
 */
package app.listener;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsHolder;

import app.player.model.PlayerControlsListener;
import app.video.PlayerActions;
import app.video.FullScreenVideoWidgetController;
import media.DownloadItem;
import media.WhatsAppMediaGroup;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ItemSelectClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ChooseWhatsAppMediaItemsActivity.MediaItemAdapter.MediaViewHolder mediaViewHolder = (ChooseWhatsAppMediaItemsActivity.MediaItemAdapter.MediaViewHolder) this.target;
                final ChooseWhatsAppMediaItemsHolder itemsHolder = mediaViewHolder.adapter.activity;
                // The position is read at click time, so it reflects any earlier inserts or moves
                // in the adapter.
                final int adapterPosition = mediaViewHolder.getAdapterPosition();
                WhatsAppMediaGroup whatsAppMediaGroup = mediaViewHolder.item;
                final DownloadItem downloadItem = whatsAppMediaGroup.downloadItem;
                final ChooseWhatsAppMediaItemsActivity chooseWhatsAppMediaItemsActivity = itemsHolder.activity;
                // Toggle the item in the selection of its type.
                if (chooseWhatsAppMediaItemsActivity.selectionManager.getOrCreateSet(downloadItem.type).contains(downloadItem)) {
                    chooseWhatsAppMediaItemsActivity.selectionManager.getOrCreateSet(downloadItem.type).remove(downloadItem);
                    downloadItem.selected = false;
                    // Removing any item means not everything is selected, so select-all is cleared
                    // without further checks.
                    chooseWhatsAppMediaItemsActivity.selectAllCheckBox.setChecked(false);
                } else {
                    chooseWhatsAppMediaItemsActivity.selectionManager.getOrCreateSet(downloadItem.type).add(downloadItem);
                    downloadItem.selected = true;
                    // Select-all is ticked only when the total across all types from collectAll
                    // equals the activity's selectedCount; e.g. with selectedCount 5, the
                    // selection that brings the total to 5 ticks it.
                    if (chooseWhatsAppMediaItemsActivity.selectedCount == chooseWhatsAppMediaItemsActivity.selectionManager.collectAll().size()) {
                        chooseWhatsAppMediaItemsActivity.selectAllCheckBox.setChecked(true);
                    }
                }
                // The add button stays enabled while any type still holds a selected item.
                chooseWhatsAppMediaItemsActivity.addButton.setEnabled(chooseWhatsAppMediaItemsActivity.selectionManager.hasAny());
                // The row refresh is posted to the RecyclerView rather than run at once, so it
                // runs after the current click has been handled.
                chooseWhatsAppMediaItemsActivity.itemsRecyclerView.post(new ItemChangedRunnable(adapterPosition, 0, itemsHolder));
                break;

            default:
                VideoActionBarView videoActionBarView = (VideoActionBarView) this.target;
                PlayerControlsListener listener = videoActionBarView.callback;
                // With no callback set on the action bar, the click is ignored.
                if (listener != null) {
                    FullScreenVideoWidgetController player = ((PlayerActions) listener).player;
                    // The auto-hide timer is restarted before the bookmark sheet opens.
                    player.startHideControlsDelayed();
                    FullScreenVideoWidgetController.showBookmarkSheet(player);
                }
                break;
        }
    }
}
