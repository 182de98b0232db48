/*
 * An item decoration that draws nothing itself. It runs the given action each time the
 * RecyclerView draws its decorations, which happens beneath the items.
 */
package app.recycler;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.RunnableAction;

public final class RunnableItemDecoration extends RecyclerView.ItemDecoration {

    public final RunnableAction runnable;

    public RunnableItemDecoration(RunnableAction runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        runnable.run();
    }

}
