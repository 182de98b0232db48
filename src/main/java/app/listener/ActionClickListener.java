/*
 * Click handler whose actionType picks one of two actions on an untyped target. Code 0 serves the
 * select-all checkbox of the WhatsApp media chooser. When the box is checked, it marks every item
 * in the current folder selected and files it in the selection manager's per-type sets. When
 * unchecked, it clears each item's flag and empties every set. Either way it then posts a task to
 * the items RecyclerView. Any other code picks the first option of a SortPopupWindow, reports it
 * to the listener and closes the popup.
 */
package app.listener;

import android.util.LongSparseArray;
import android.view.View;

import com.ironsource.oi_2;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.lock.ActivitySetMap;
import media.DownloadItem;
import media.WhatsAppMediaGroup;
import app.ui.widget.SortPopupWindow;
import app.ui.widget.SortTypeListener;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                ChooseWhatsAppMediaItemsActivity activity = (ChooseWhatsAppMediaItemsActivity) target;
                // The add button follows the checkbox: it is enabled when the box is checked and
                // disabled when it is not.
                if (activity.selectAllCheckBox.isChecked()) {
                    activity.addButton.setEnabled(true);
                    ArrayList groups = activity.currentFolder;
                    if (groups != null) {
                        int size = groups.size();
                        for (int i = 0; i < size; i++) {
                            Object media = groups.get(i);
                            // Only WhatsAppMediaGroup entries carry an item. Other list elements
                            // are skipped. Each item goes into the set for its type, created
                            // if missing.
                            if (media instanceof WhatsAppMediaGroup) {
                                DownloadItem whatsAppMediaItem = ((WhatsAppMediaGroup) media).downloadItem;
                                whatsAppMediaItem.selected = true;
                                ActivitySetMap hostMap = activity.selectionManager;
                                // Items go into a set, so a repeated select-all does not add an
                                // item twice.
                                hostMap.getOrCreateSet(whatsAppMediaItem.type).add(whatsAppMediaItem);
                            }
                        }
                    }
                } else {
                    activity.addButton.setEnabled(false);
                    LongSparseArray<Set<DownloadItem>> entries = activity.selectionManager.entries;
                    int groupCount = entries.size();
                    // Every set in entries is cleared, not only the items listed in currentFolder.
                    for (int x = 0; x < groupCount; x++) {
                        Set<DownloadItem> itemSet = entries.valueAt(x);
                        // Flags are cleared before the set is emptied, because after clear the
                        // manager no longer reaches these items.
                        Iterator<DownloadItem> iterator = itemSet.iterator();
                        while (iterator.hasNext()) {
                            DownloadItem item = iterator.next();
                            item.selected = false;
                        }
                        itemSet.clear();
                    }
                }
                // Posting runs the task from the RecyclerView's message queue after this click
                // handler returns.
                activity.itemsRecyclerView.post(new oi_2(activity, 1));
                return;
            }
            default: {
                SortPopupWindow popup = (SortPopupWindow) target;
                // Highlights the first option, then reports index 0 together with that option's
                // visible text.
                popup.highlightOption(popup.textOne, popup.tickOne, popup.textTwo, popup.tickTwo);
                String value = popup.textOne.getText().toString();
                SortTypeListener listener = popup.listener;
                if (listener != null) {
                    listener.onSortSelected(0, value);
                }
                // The popup is dismissed even when no listener is set.
                popup.dismiss();
            }
        }
    }
}
