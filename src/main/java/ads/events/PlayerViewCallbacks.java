/*
 * Routes expand-panel actions into an image and video selection dialog held in fragment. Each
 * method casts fragment to ImageVideoSelectDialogFragment, so it must be set to one before any
 * call. The callbacks show or hide the media list, change the sort order or size filter, and
 * select or clear every item. The paths that change data then re-sort, reload or refresh the
 * selection bars.
 */
package ads.events;

import android.view.View;

import app.module.Logger;
import app.ui.dialog.AlbumSelectionUpdater;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui2.DownloadImageAdapter;

import listener.ExpandListener;

import app.album.AlbumItem;

import java.util.List;

public final class PlayerViewCallbacks implements ExpandListener {
    public static PlayerViewCallbacks instance;
    public Object fragment;

    @Override 
    public void setControlsVisible(boolean z) {
        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = (ImageVideoSelectDialogFragment) this.fragment;
        // true shows the media list, and false takes it out of the layout with GONE.
        if (z) {
            imageVideoSelectDialogFragment.mediaRecyclerView.setVisibility(View.VISIBLE);
        } else {
            imageVideoSelectDialogFragment.mediaRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override 
    public void setDisplayMode(int i) {
        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = (ImageVideoSelectDialogFragment) this.fragment;
        // Only 0 and 1 change sortType; any other value keeps the current order type but still
        // re-sorts.
        if (i != 0) {
            if (i == 1) {
                imageVideoSelectDialogFragment.sortType = 1;
            }
        } else {
            imageVideoSelectDialogFragment.sortType = 0;
        }
        Logger log = ImageVideoSelectDialogFragment.LOG;
        imageVideoSelectDialogFragment.sortItems();
    }

    @Override
    public void setFilterMode(int i) {
        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = (ImageVideoSelectDialogFragment) this.fragment;
        // Only 10, 11 and 12 change sizeFilter; other values keep the current filter but still
        // start a reload.
        switch (i) {
            case 10:
                imageVideoSelectDialogFragment.sizeFilter = 10;
                break;
            case 11:
                imageVideoSelectDialogFragment.sizeFilter = 11;
                break;
            case 12:
                imageVideoSelectDialogFragment.sizeFilter = 12;
                break;
        }
        DownloadImageAdapter downloadImageAdapter = imageVideoSelectDialogFragment.imageAdapter;
        // With no adapter yet, nothing is cleared, reloaded or refreshed.
        if (downloadImageAdapter != null) {
            List<AlbumItem> list = downloadImageAdapter.items;
            if (list != null) {
                // Clears the old items and resets the counts to 0 of 0 before the presenter
                // reloads with the new sizeFilter and referrerUrl.
                list.clear();
                imageVideoSelectDialogFragment.imageAdapter.notifyDataSetChanged();
            }
            imageVideoSelectDialogFragment.imageSelectBar.updateCountText(0, 0);
            imageVideoSelectDialogFragment.presenterHolder.getPresenter().loadImageData(imageVideoSelectDialogFragment.sizeFilter, imageVideoSelectDialogFragment.referrerUrl, true);
            imageVideoSelectDialogFragment.refreshSelectBars();
        }
    }

    @Override
    public void setAllItemsChecked(boolean z) {
        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = (ImageVideoSelectDialogFragment) this.fragment;
        // Requires imageAdapter to be set; both branches walk the items and change only those
        // whose selected flag differs, so each changed row gets one payload update.
        if (z) {
            DownloadImageAdapter downloadImageAdapter = imageVideoSelectDialogFragment.imageAdapter;
            if (downloadImageAdapter.items != null) {
                int i = 0;
                while (i < downloadImageAdapter.items.size()) {
                    AlbumItem albumItem = downloadImageAdapter.items.get(i);
                    if (!albumItem.selected) {
                        albumItem.selected = true;
                        downloadImageAdapter.notifyItemChanged(i, DownloadImageAdapter.changePayload);
                    }
                    i++;
                }
                // Lets the adapter's selection updater recompute its select-all state after the
                // loop.
                AlbumSelectionUpdater albumSelectionUpdater = downloadImageAdapter.detectResult;
                if (albumSelectionUpdater != null) {
                    albumSelectionUpdater.updateSelectAllState();
                }
            }
            // A full refresh follows even when items is null.
            downloadImageAdapter.notifyDataSetChanged();
        } else {
            DownloadImageAdapter downloadImageAdapter2 = imageVideoSelectDialogFragment.imageAdapter;
            if (downloadImageAdapter2.items != null) {
                int i2 = 0;
                while (i2 < downloadImageAdapter2.items.size()) {
                    AlbumItem albumItem2 = downloadImageAdapter2.items.get(i2);
                    if (albumItem2.selected) {
                        albumItem2.selected = false;
                        downloadImageAdapter2.notifyItemChanged(i2, DownloadImageAdapter.changePayload);
                    }
                    i2++;
                }
                AlbumSelectionUpdater albumSelectionUpdater2 = downloadImageAdapter2.detectResult;
                if (albumSelectionUpdater2 != null) {
                    albumSelectionUpdater2.updateSelectAllState();
                }
            }
            downloadImageAdapter2.notifyDataSetChanged();
        }
        Logger log = ImageVideoSelectDialogFragment.LOG;
        // Selection bars are refreshed after either branch.
        imageVideoSelectDialogFragment.refreshSelectBars();
    }
}
