/*
 * A click listener holding one help activity and one url, which it passes to the activity's
 * openUrl whenever the view is clicked.
 */
package app.cast2;

import android.view.View;

import app.module.Logger;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

public final class CastHelpLinkListener5 implements View.OnClickListener {
    public final CastHelpActivity activity;
    public final String url;

    public CastHelpLinkListener5(CastHelpActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        Logger log = CastHelpActivity.LOG;
        activity.openUrl(url);
    }
}
