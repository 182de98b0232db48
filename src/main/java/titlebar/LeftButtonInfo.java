package titlebar;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/** The left (back or close) button of a TitleBar's view section. */
public final class LeftButtonInfo {
    public final TitleBar.ButtonIcon icon;
    public final View.OnClickListener clickListener;
    /** The button's width in dp, or 0 to keep the layout's width. */
    public int width;

    public LeftButtonInfo(TitleBar.ButtonIcon icon, View.OnClickListener clickListener) {
        this.icon = icon;
        this.clickListener = clickListener;
    }
}
