/*
 * On a long press, asks the rate screen to show its dialog after a delay, using the fragment's
 * context.
 */
package app.browser;

import android.content.Context;
import android.view.View;

import com.drasavik.main.ui.activity.RateStartsActivity;

public final class RateLongClickListener implements View.OnLongClickListener {
    public final DownloadFromAppFragment fragment;

    public RateLongClickListener(DownloadFromAppFragment downloadFromAppFragment) {
        this.fragment = downloadFromAppFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        Context context = this.fragment.getContext();
        // Both branches return true, so the long press is consumed even when there is no context
        // and nothing is shown.
        if (context == null) {
            return true;
        }
        RateStartsActivity.showRateDialogDelayed(context);
        return true;
    }
}
