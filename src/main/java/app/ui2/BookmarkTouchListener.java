/*
 * Starts an ItemTouchHelper drag for the bound bookmark row as soon as a finger goes down on the
 * view, without waiting for a long press.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

public final class BookmarkTouchListener implements View.OnTouchListener {
    public final BookmarksAdapter.BookmarkItemViewHolder holder;

    public BookmarkTouchListener(BookmarksAdapter.BookmarkItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ((ItemTouchHelper) holder.adapter.adLoader.target).startDrag(holder);
        }
        // Returns false so the touch still reaches the view's other handling.
        return false;
    }
}
