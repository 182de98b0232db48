package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an empty view while its content is empty: the adapter says so through
 * EmptyChecker where it implements it (ads or headers may fill rows), else by having no items.
 */
public class ThinkRecyclerView extends RecyclerView {
    /** Says whether an adapter holds no content of its own. */
    public interface EmptyChecker {
        boolean isEmpty();
    }

    public interface b_2 extends EmptyChecker {
    }

    /** Hears the list turning empty or not. */
    public interface EmptyViewCallback {
        void onEmptyStateChanged(boolean empty);
    }

    public View emptyView;
    /** The empty view, as the browser home sets it. */
    public View b;
    /** Shown instead while the content loads. */
    public View loadingView;
    public EmptyChecker observedAdapter;
    /** The checked adapter, as the browser home sets it. */
    public EmptyChecker c;
    public EmptyViewCallback emptyViewCallback;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public ThinkRecyclerView(Context context) {
        super(context);
    }

    public ThinkRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThinkRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    private boolean isContentEmpty() {
        EmptyChecker checker = observedAdapter != null ? observedAdapter : c;
        if (checker == null && getAdapter() instanceof EmptyChecker) {
            checker = (EmptyChecker) getAdapter();
        }
        if (checker != null) {
            return checker.isEmpty();
        }
        return getAdapter() == null || getAdapter().getItemCount() == 0;
    }

    /** Shows the empty view while the content is empty and nothing is loading, else hides it. */
    public void checkIfEmpty() {
        View empty = emptyView != null ? emptyView : b;
        boolean isEmpty = isContentEmpty();
        boolean loading = loadingView != null && loadingView.getVisibility() == View.VISIBLE;
        if (empty != null) {
            empty.setVisibility(isEmpty && !loading ? View.VISIBLE : View.GONE);
        }
        if (emptyViewCallback != null) {
            emptyViewCallback.onEmptyStateChanged(isEmpty);
        }
    }

    public void updateEmptyView() {
        checkIfEmpty();
    }

    public void b() {
        checkIfEmpty();
    }
}
