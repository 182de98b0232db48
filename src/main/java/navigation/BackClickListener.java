package navigation;

import android.app.Activity;
import android.view.View;

/** Click listener that dispatches on kind. 1: the title bar's back button closes the screen. */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((Activity) target).finish();
    }
}
