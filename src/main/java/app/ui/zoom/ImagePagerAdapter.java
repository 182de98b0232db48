package app.ui.zoom;

import android.view.View;

import com.drasavik.main.ui.touchimageview.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for images in a {@link ViewPager}.
 * <p/>
 * This class provides the data for the {@link ViewPager} and is responsible for creating and destroying the {@link View} representing each Page in the {@link ViewPager}.
 */
public abstract class ImagePagerAdapter {

    public ViewPager.PagerObserver observer;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Object instantiateItem(ViewPager container, int position);

    public abstract void destroyItem(ViewPager container, int position, Object object);

    /**
     * Does nothing until an observer is attached. Items are re-sorted every time; a refresh and
     * relayout happen only when extra is set.
     */
    public final void updateItems() {
        final ViewPager.PagerObserver observer = this.observer;
        if (observer != null) {
            final ViewPager pager = observer.pager;

            final ArrayList<ViewPager.PagerItem> items = pager.items;
            // extra is 1 only when the pager holds fewer than three items and the adapter has more
            // pages than that. For example, 2 held items with a count of 5 gives 1.
            final int extra = (items.size() < 3 && items.size() < pager.adapter.getCount()) ? 1 : 0;
            for (int i = 0; i < items.size(); i++) {
                final ViewPager.PagerItem item = items.get(i);
                final ImagePagerAdapter adapter = pager.adapter;
                final Object object = item.object;
            }
            // Items are put back in ITEM_COMPARATOR order before any refresh sees them.
            Collections.sort(items, ViewPager.ITEM_COMPARATOR);
            if (extra != 0) {
                pager.refreshItems();
                pager.requestLayout();
            }
        }
    }


}
