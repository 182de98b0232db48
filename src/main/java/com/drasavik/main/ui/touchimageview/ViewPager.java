/*
 * Pages through an adapter's items by dragging: a drag shifts every kept page by the finger's
 * offset, and a release either turns the page or lays the pages back at rest. The items list holds
 * at most the current page and its neighbours. refreshItems rebuilds that window whenever the
 * position or adapter changes, asking the adapter to create and destroy pages. The listener hears
 * the drag start, the page changes and each scroll state.
 */
package com.drasavik.main.ui.touchimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.ui.zoom.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A horizontal pager for full-screen image previews. It keeps the current page and its two
 * neighbours, created by the adapter; a horizontal drag past a quarter of the width turns the
 * page, a shorter one springs back. Pages the adapter makes are its children, laid out side by
 * side with the page margin between them.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Orders pages by position so the items list stays sorted after refreshItems adds pages.
     */
    public static final Comparator<PagerItem> ITEM_COMPARATOR = (a, b) -> a.position - b.position;

    /** Page events: a drag began, the page changed (new and old position), the scroll state changed. */
    public interface PageChangeListener {
        void onPageScrolled();

        void onPageSelected(int position, int oldPosition);

        void onPageScrollStateChanged(int state);
    }

    /** The link from an adapter back to its pager. */
    public static final class PagerObserver {
        public final ViewPager pager;

        public PagerObserver(ViewPager pager) {
            this.pager = pager;
        }
    }

    /** One page the adapter created: the object it returned, at its position. */
    public static final class PagerItem {
        public Object object;
        public int position;
    }

    /**
     * Pages currently created, sorted by position and limited to currentItem - 1 through
     * currentItem + 1.
     */
    public final ArrayList<PagerItem> items = new ArrayList<>();
    public ImagePagerAdapter adapter;
    public PageChangeListener listener;
    /**
     * While true, setAdapter leaves the page build to the next onLayout; refreshItems clears it.
     */
    public boolean populatePending;
    public int currentItem;
    public int pageMargin;
    public Drawable marginDrawable;
    public final int touchSlop;
    public float downX;
    /**
     * Horizontal pixels of the current drag relative to downX: negative toward the next page,
     * positive toward the previous one.
     */
    public float dragOffset;
    public boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    public void setPageMarginDrawable(Drawable drawable) {
        marginDrawable = drawable;
        invalidate();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Pages made by the old adapter go back to it before the switch, and the position restarts at
     * 0 for the new one.
     */
    public void setAdapter(ImagePagerAdapter adapter) {
        for (PagerItem item : items) {
            this.adapter.destroyItem(this, item.position, item.object);
        }
        items.clear();
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.observer = new PagerObserver(this);
            if (!populatePending) {
                refreshItems();
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to item (clamped); always reports the selection even when the page stays. */
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Clamps into range: with 5 items, 7 becomes 4 and -1 becomes 0.
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        int old = currentItem;
        // Passing always = true reports onPageSelected even when the position stays the same.
        if (target == old && !always) {
            return;
        }
        currentItem = target;
        // The change is applied at once with no animation; smoothScroll and velocity play no part,
        // so the state goes straight back to idle.
        dragOffset = 0;
        refreshItems();
        if (listener != null) {
            listener.onPageSelected(target, old);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    public boolean pageLeft() {
        if (currentItem <= 0) {
            return false;
        }
        setCurrentItemInternal(currentItem - 1, true, false, 0);
        return true;
    }

    public boolean pageRight() {
        if (adapter == null || currentItem >= adapter.getCount() - 1) {
            return false;
        }
        setCurrentItemInternal(currentItem + 1, true, false, 0);
        return true;
    }

    /** Keeps pages for the current position and its neighbours; others are handed back. */
    public void refreshItems() {
        populatePending = false;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Window of positions to keep: current 0 of 5 gives 0..1, current 4 gives 3..4, and 0
        // items gives 0..-1, so every page is dropped.
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(count - 1, currentItem + 1);
        // Walks backwards so that removing an entry does not skip the one after it.
        for (int i = items.size() - 1; i >= 0; i--) {
            PagerItem item = items.get(i);
            if (item.position < first || item.position > last || item.position >= count) {
                items.remove(i);
                adapter.destroyItem(this, item.position, item.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (find(position) == null) {
                PagerItem item = new PagerItem();
                item.position = position;
                item.object = adapter.instantiateItem(this, position);
                items.add(item);
            }
        }
        Collections.sort(items, ITEM_COMPARATOR);
        requestLayout();
        invalidate();
    }

    public PagerItem find(int position) {
        for (PagerItem item : items) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (populatePending) {
            refreshItems();
        }
        int width = r - l;
        for (PagerItem item : items) {
            // Only objects that are views already attached to this pager get placed; any other
            // object the adapter returns is ignored here.
            if (item.object instanceof View && ((View) item.object).getParent() == this) {
                // Each page sits one width plus margin from its neighbour, shifted by the drag.
                // With width 1080, margin 20 and current 3, page 4 starts at 1100 and page 2 at
                // -1100. A drag of -200 moves page 3 to -200 and page 4 to 900.
                int left = (int) ((item.position - currentItem) * (width + pageMargin) + dragOffset);
                ((View) item.object).layout(left, 0, left + width, b - t);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (marginDrawable != null && pageMargin > 0) {
            int width = getWidth();
            // The margin drawable fills the gaps on both sides of the current page. With width
            // 1080, margin 20 and no drag, these are -20..0 and 1080..1100, both off screen, so
            // they only show during a drag.
            int left = (int) (width + dragOffset);
            int right = left + pageMargin;
            marginDrawable.setBounds(left - width - pageMargin, 0, right - width - pageMargin, getHeight());
            marginDrawable.draw(canvas);
            marginDrawable.setBounds(left, 0, right, getHeight());
            marginDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only horizontal movement past the touch slop takes the gesture from the children;
        // vertical moves never do.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            startDrag();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    dragOffset = event.getX() - downX;
                    // Layout, not drawing, moves the pages, because onLayout applies dragOffset.
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float offset = dragOffset;
                    // Offset is cleared before turning so the new page lays out at rest.
                    dragOffset = 0;
                    if (listener != null) {
                        listener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
                    }
                    boolean turned = false;
                    // The threshold is a quarter of the width: for 1080 it is 270, so a release at
                    // -300 moves to the next page. On the last page pageRight returns false, and
                    // the page springs back.
                    if (offset < -getWidth() / 4f) {
                        turned = pageRight();
                    } else if (offset > getWidth() / 4f) {
                        turned = pageLeft();
                    }
                    // A turned page has already reported idle through setCurrentItemInternal, so
                    // idle is sent here only for a spring-back.
                    if (!turned) {
                        requestLayout();
                        if (listener != null) {
                            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void startDrag() {
        dragging = true;
        // Stops an enclosing scrolling parent from taking the gesture once the drag has begun.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
            listener.onPageScrolled();
        }
    }
}
