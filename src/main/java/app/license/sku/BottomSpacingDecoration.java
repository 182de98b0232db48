/*
 * An item decoration that adds spacing pixels below every item of a linear list except the last,
 * so gaps appear only between rows.
 */
package app.license.sku;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout manager must be a LinearLayoutManager or a subclass; a null manager adds no
        // offset at all.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager != null) {
            int itemCount = layoutManager.getItemCount();
            int position = parent.getChildAdapterPosition(view);
            // With 5 items, positions 0 to 3 get the bottom spacing and position 4 gets none.
            if (position != itemCount - 1) {
                outRect.bottom = spacing;
            }
        }
    }
}
