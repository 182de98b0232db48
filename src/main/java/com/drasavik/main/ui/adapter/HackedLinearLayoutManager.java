/*
 * A LinearLayoutManager for RecyclerView that acts like the stock one, except that an
 * IndexOutOfBoundsException thrown during child layout is logged instead of passed on.
 */
package com.drasavik.main.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.module.Logger;

public class HackedLinearLayoutManager extends LinearLayoutManager {

    /**
     * One logger shared by all instances; here it records only the caught layout error.
     */
    public static final Logger log = new Logger("HackedLinearLayoutManager");

    public HackedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HackedLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Catches an IndexOutOfBoundsException thrown while laying out the
     * children and logs it instead of crashing.
     */
    @Override
    public void onLayoutChildren(final RecyclerView.Recycler recycler, final RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (final IndexOutOfBoundsException e) {
            // Nothing is retried; the exception goes to the logger with a null message, and the
            // call returns normally.
            log.error(null, e);
        }
    }
}
