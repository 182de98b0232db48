/*
 * A grid of keys that passes each key's code to one listener. Children are laid out in reading
 * order, three to a row, in equal cells. It acts only on keys that have it set as their click and
 * touch listener, and only while it is enabled.
 */
package com.welvelix.common.ui.view.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import dialpad.DialPadButton;

/**
 * The passcode screen's keypad: its owner adds twelve keys, laid out three to a row, and hears a
 * click on each key with the key's code.
 */
public class DialPadView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {

    /**
     * Index i in each of the three arrays describes the same digit key; for example, index 9 is
     * "0" with "+" and code 0.
     */
    public static final String[] titles = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    public static final String[] subtitles = {"", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+"};
    public static final int[] codes = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

    private static final int COLUMNS = 3;

    public final ArrayList<DialPadButton> buttons = new ArrayList<>();
    private OnDialPadListener listener;

    public interface OnDialPadListener {
        /** A key was clicked: 0 to 9 for the digits, 100 for delete. */
        void onDialPadClick(int code);
    }

    public DialPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDialPadListener(OnDialPadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks that come while the pad is disabled, or from children that are not
        // DialPadButtons, are dropped.
        if (isEnabled() && listener != null && view instanceof DialPadButton) {
            listener.onDialPadClick(((DialPadButton) view).getCode());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Keys show their pressed state only while the pad takes input.
        return !isEnabled();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounds up to whole rows and never goes below one, so the division below is safe when
        // there are no keys; 10 or 12 keys both give 4 rows.
        int rows = Math.max(1, (getChildCount() + COLUMNS - 1) / COLUMNS);
        int cell = width / COLUMNS;
        // Cells are square unless the parent caps the height. For example, width 900 gives 300 px
        // cells and 1200 px for 4 rows, but a limit of 1000 shrinks rows to 250 px.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? cell * rows : Math.min(cell * rows, MeasureSpec.getSize(heightMeasureSpec));
        int cellHeight = height / rows;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child has the size set in onMeasure, so its index alone fixes its cell; pixels
            // left over from the integer division stay at the right and bottom.
            int left = (i % COLUMNS) * child.getMeasuredWidth();
            int top = (i / COLUMNS) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
