/*
 * A scroll listener that runs the supplied gb_2 action on every onScrolled callback, whatever the
 * scroll direction or distance.
 */
package app.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.gb_2;

public final class RunnableScrollListener extends RecyclerView.OnScrollListener {

    public final gb_2 runnable;

    public RunnableScrollListener(gb_2 runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        runnable.run();
    }

}
