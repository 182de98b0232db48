/*
 * Span size lookup for the download select grid that makes header rows fill a whole row.
 */
package app.browser;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DownloadSelectFragment fragment;
    public final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(DownloadSelectFragment downloadSelectFragment, GridLayoutManager gridLayoutManager) {
        this.fragment = downloadSelectFragment;
        this.layoutManager = gridLayoutManager;
    }

    // Header items (view type -1) take the full row
    @Override
    public final int getSpanSize(int i) {
        // The adapter and span count are read at lookup time, so a later setSpanCount is followed.
        // For example, with 3 spans a header takes 3 and any other item takes 1.
        return this.fragment.adapter.getItemViewType(i) == -1 ? this.layoutManager.getSpanCount() : 1;
    }
}
