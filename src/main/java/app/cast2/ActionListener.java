package app.cast2;

import android.app.Activity;
import android.view.View;

/** The back button of the cast guide: closes it. */
public final class ActionListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
