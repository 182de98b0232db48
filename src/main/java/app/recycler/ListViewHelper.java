/*
 * Holds a RecyclerView with a reverse flag, an offset and a reusable Rect for a scroll helper. It
 * exposes the list's layout manager only when that manager is a vertical LinearLayoutManager.
 */
package app.recycler;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ListViewHelper implements ScrollHelper.ViewHelper {

    @NonNull
    public final RecyclerView recyclerView;
    public final boolean reverse;
    public final int offset;

    @NonNull
    public final Rect tmpRect = new Rect();

    public ListViewHelper(@NonNull RecyclerView recyclerView, boolean reverse, int offset) {
        this.recyclerView = recyclerView;
        this.reverse = reverse;
        this.offset = offset;
    }

    @Nullable
    public final LinearLayoutManager getLinearLayoutManager() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                return linearLayoutManager;
            }
        }
        // Returns null when the list has no layout manager, a non-linear one, or a horizontal one.
        return null;
    }
}
