/*
 * A click listener whose handler only reads the help activity's static logger and takes no other
 * action.
 */
package app.cast2;

import android.view.View;

import app.module.Logger;

import com.welvelix.thvideoplayer.ui.activity.CastHelpActivity;

public final class CastHelpNoopListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Logger log = CastHelpActivity.LOG;
    }
}
