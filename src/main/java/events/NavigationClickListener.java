package events;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that dispatches on kind. 1: the back button of a debug screen's title bar
 * closes the screen.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavigationClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).finish();
    }
}
