/*
 * Adds the same horizontal spacing to the left and right of every RecyclerView item, leaving the
 * top and bottom offsets as the default sets them.
 */
package app.player.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets the spacing on both sides, so neighbours end up twice as far apart:
        // spacing 8 gives a 16 px gap.
        int i = spacing;
        outRect.right = i;
        outRect.left = i;
    }
}
