/*
 * Keeps the rows in a plain list that addData appends to, with a layout registered through
 * addItemType for each item type.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's multi-type adapter (the library is not served): each
 * item's type picks the layout its row is inflated from, and convert binds the row.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder>
        extends RecyclerView.Adapter<VH> {
    public List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter() {
        this(null);
    }

    public BaseMultiItemQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** Appends the item and shows it. */
    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public List<T> getData() {
        return data;
    }

    protected abstract void convert(@NonNull VH holder, T item);

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, 0);
        if (layout == 0) {
            throw new IllegalArgumentException("No layout for item type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Always builds a plain BaseViewHolder, unlike the library, which builds the adapter's own
        // holder subclass, so VH must be BaseViewHolder here.
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
