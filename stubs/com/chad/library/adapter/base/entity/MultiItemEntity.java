package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper's multi-type item (the library is not served): its row type. */
public interface MultiItemEntity {
    int getItemType();
}
