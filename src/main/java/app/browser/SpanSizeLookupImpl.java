/*
 * Makes grid items of view type -1 span the full row by returning the layout manager's current
 * span count, and every other item one column; with 3 spans, a -1 item takes all 3.
 */
package app.browser;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeLookupImpl extends GridLayoutManager.SpanSizeLookup {

    public final DownloadedListFragment owner;
    public final GridLayoutManager layoutManager;

    public SpanSizeLookupImpl(DownloadedListFragment owner, GridLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int i) {
        if (owner.adapter.getItemViewType(i) == -1) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
