/*
 * Handles two kinds of click. Kind 0 marks a set of document ids as checked in a downloaded list's
 * batch view. Any other kind moves the selection in a subtitle language list and redraws the old
 * and new rows. If the adapter has a callback, it then enables the sheet's download button only
 * when the sheet's result adapter holds an in-range selection.
 */
package app.browser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.download.view.BatchView;
import app.ui.adapter.SubtitleLanguageAdapter;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import java.util.ArrayList;
import subtitle.SubtitleSearchItem;

public final class MultiClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;
    /**
     * Per-kind payload: a long[] of document ids for kind 0, otherwise the clicked
     * LanguageViewHolder.
     */
    public final Object data;

    public MultiClickHandler(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: {
                DownloadedListFragment self = (DownloadedListFragment) target;
                long[] docIds = (long[]) data;
                BatchView batchView = self.presenterHolder.getPresenter();
                batchView.setBatchChecked(docIds, true);
                break;
            }
            default: {
                SubtitleLanguageAdapter self = (SubtitleLanguageAdapter) target;
                SubtitleLanguageAdapter.LanguageViewHolder holder = (SubtitleLanguageAdapter.LanguageViewHolder) data;

                final ArrayList<SubtitleSearchItem> itemList = self.items;
                final int position = holder.getAdapterPosition();
                // A holder that is unbound or being removed reports NO_POSITION; the click is
                // dropped so -1 is never stored as the selection.
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }

                // set select position
                final int oldSelectedPosition = self.selectedPosition;
                self.selectedPosition = position;
                // A negative old value means nothing was selected, so only a real previous row is
                // redrawn; moving from row 2 to row 5 redraws rows 2 and 5.
                if (oldSelectedPosition >= 0) {
                    self.notifyItemChanged(oldSelectedPosition);
                }
                self.notifyItemChanged(self.selectedPosition);

                if (self.callback != null && position < itemList.size()) {
                    SubtitleSearchItem data = itemList.get(position);
                    SubtitleSearchResultSheetView sheetView = (SubtitleSearchResultSheetView) self.callback.sheetView;
                    if (sheetView.downloadButton != null) {
                        SubtitleLanguageAdapter languageAdapter = sheetView.resultAdapter;
                        if (languageAdapter != null) {
                            ArrayList<SubtitleSearchItem> items = languageAdapter.items;
                            int selectedIndex = languageAdapter.selectedPosition;
                            // The button is enabled only for an index inside the result list; -1,
                            // or any index at or past its size, disables it.
                            SubtitleSearchItem itemSelected = (selectedIndex >= 0) && (selectedIndex < items.size()) ?
                                    items.get(languageAdapter.selectedPosition) : null;
                            sheetView.downloadButton.setEnabled(itemSelected != null);
                        }
                    }
                }
                break;
            }
        }
    }
}
