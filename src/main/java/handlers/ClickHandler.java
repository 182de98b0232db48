package handlers;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that dispatches on kind. 1: the button of the "already upgraded" view closes the
 * upgrade screen, as there is nothing left to buy.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).finish();
    }
}
