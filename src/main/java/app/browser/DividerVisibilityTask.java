/*
 * Runnable whose type picks which view it shows or hides. Type 0 toggles a
 * DownloadingListFragment's battery permission layout. Any other type toggles a ListItemView's
 * divider, creating it on first use and indenting it past the icon when configured. The enabled
 * flag works in opposite directions: for type 0, true hides the layout; for the divider, true
 * shows it.
 */
package app.browser;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.list.ListItemView;

import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public final class DividerVisibilityTask implements Runnable {
    public final int type;

    public final boolean enabled;

    public final Object target;

    public DividerVisibilityTask(int type, Object target, boolean enabled) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (this.type) {
            case 0:
                // If the layout was never bound, the run does nothing.
                View view = ((DownloadingListFragment) target).batteryPermissionLayout;
                if (view != null) {
                    if (!enabled) {
                        view.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        view.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    return;
                }
            default:
                ListItemView listItemView = (ListItemView) target;
                if (enabled) {
                    View iconView = listItemView.iconView;
                    Resources resources = listItemView.getResources();
                    // The divider is created once, on the first enable, and appended as the item's
                    // last child. It is MATCH_PARENT wide (-1) and uses the divider-height
                    // dimension; later runs reuse it.
                    if (listItemView.dividerView == null) {
                        listItemView.dividerView = new View(listItemView.getContext());
                        listItemView.dividerView.setBackgroundColor(listItemView.getContext().getColor(R.color.th_list_divider));
                        listItemView.dividerView.setLayoutParams(new LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(R.dimen.th_list_item_divider_height)));
                        listItemView.addView(listItemView.dividerView);
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listItemView.dividerView.getLayoutParams();
                    // Plain horizontal margins on both sides are used when the icon is absent, not
                    // VISIBLE (0), or when the after-icon resource flag is false.
                    if (iconView == null || iconView.getVisibility() != 0 || !resources.getBoolean(R.bool.th_list_item_divider_after_icon)) {
                        layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0, resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0);
                    } else if (ScreenUtils.isRtl(listItemView.getContext())) {
                        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal);
                        layoutParams.setMargins(dimensionPixelSize, 0, resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal) + resources.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon) + iconView.getWidth(), 0);
                    } else {
                        // In LTR the left margin is margin plus gap plus icon width. Before the
                        // icon has been laid out its width is 0, so the indent is only the two
                        // dimensions.
                        layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal) + resources.getDimensionPixelSize(R.dimen.th_list_item_divider_margin_after_icon) + iconView.getWidth(), 0, resources.getDimensionPixelSize(R.dimen.th_list_item_margin_horizontal), 0);
                    }
                    listItemView.dividerView.setLayoutParams(layoutParams);
                    listItemView.dividerView.setVisibility(View.VISIBLE);
                } else {
                    View dividerView = listItemView.dividerView;
                    if (dividerView != null) {
                        dividerView.setVisibility(View.GONE);
                    }
                }
                // Both branches re-measure and redraw the item, so hiding the divider also
                // collapses its space.
                listItemView.requestLayout();
                listItemView.invalidate();
                return;
        }
    }
}
