/*
 * Sizes cells in a grid of media items grouped under date headers, reading the activity's
 * currentFolder on every call so it always follows the list currently shown.
 */
package app.listener;

import androidx.recyclerview.widget.GridLayoutManager;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import media.MediaDateItem;

public final class WhatsAppSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;
    public final ChooseWhatsAppMediaItemsActivity activity;

    public WhatsAppSpanSizeLookup(ChooseWhatsAppMediaItemsActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    // Headers span the full row, media items take a single cell.
    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // With a span count of 3, a MediaDateItem returns 3 and fills a row, while any other entry
        // returns 1, so three fit side by side; the position must be valid in currentFolder.
        return this.activity.currentFolder.get(i) instanceof MediaDateItem ? this.layoutManager.getSpanCount() : 1;
    }
}
