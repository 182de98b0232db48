package titlebar;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Leaves the edit section (kind 0: back to the view section) or the search section (kind 1: back to
 * the section shown before it, or the view section).
 */
public final class ModeClickListener implements View.OnClickListener {
    public final TitleBar titleBar;
    public final int kind;

    public ModeClickListener(TitleBar titleBar, int kind) {
        this.titleBar = titleBar;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TitleBar.TitleMode previous = titleBar.previousTitleMode;
        if (kind == 1 && previous != null && previous != TitleBar.TitleMode.Search) {
            titleBar.setTitleMode(previous);
        } else {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
        }
    }
}
