package app.listener;

import android.app.Activity;
import android.view.View;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;
import com.drasavik.main.ui.activity.AlbumActivity;

import app.module.Logger;

/**
 * Click listener that dispatches on mode:
 * - mode 0: finishes AlbumActivity
 * - other: asks CustomToolbarActivity to discard or exit
 */
public final class FinishClickListener implements View.OnClickListener {

    private final int mode;
    /**
     * Must be an AlbumActivity for mode 0 and a CustomToolbarActivity otherwise, or the click
     * throws ClassCastException.
     */
    private final ThinkActivity activity;

    public FinishClickListener(ThinkActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Activity albumActivity = (AlbumActivity) activity;
                Logger logger = AlbumActivity.LOG;
                albumActivity.finish();
                break;
            }
            default: {
                CustomToolbarActivity toolbarActivity = (CustomToolbarActivity) activity;
                int index = CustomToolbarActivity.INITIAL_INDEX;
                // Unlike modes 0 and 1, this branch does not call finish itself.
                toolbarActivity.confirmDiscardOrExit();
            }
        }
    }
}
