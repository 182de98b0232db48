package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserNavigationActivity.PageChangeListener;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

import net.pubnative.lite.sdk.models.Ad;
import net.pubnative.lite.sdk.models.ContentInfoIconAction;

/**
 * Click listener that dispatches on mode:
 * - 0: switches the navigation pager to page 1
 * - 1: forwards the click to the content info icon action
 * - other: dismisses the subtitle style sheet
 */
public final class TabSwitchClickListener implements View.OnClickListener {

    private final int mode;
    private final Object target;

    /**
     * target must be the type its mode expects, or the click throws ClassCastException.
     */
    public TabSwitchClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            // Page index 1. AdClickRouter mode 0 moves the same pager to page 2.
            case 0:
            {
                ((PageChangeListener) target).outer.viewPager.setCurrentItem(1);
                break;
            }
            case 1:
            {
                Ad.d((ContentInfoIconAction) target, v);
                break;
            }
            // Every mode other than 0 and 1 lands here, so target must then be a
            // SubtitleStyleSheetView.
            default: {
                ((SubtitleStyleSheetView) target).dismiss();
            }
        }
    }
}
