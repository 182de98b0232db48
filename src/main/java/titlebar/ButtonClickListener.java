package titlebar;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Hands a click on a TitleBar button's view to the button's action: kind 0 for a button shown by a
 * custom view, kind 1 for an icon button.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final TitleBar.ButtonClickListener action;
    public final TitleBar.ButtonItem item;
    public final int index;
    public final int kind;

    public ButtonClickListener(TitleBar.ButtonClickListener action, TitleBar.ButtonItem item, int index, int kind) {
        this.action = action;
        this.item = item;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.onButtonClick(view);
    }
}
