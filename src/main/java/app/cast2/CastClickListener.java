/*
 * Routes one click handler to three targets by type. Type 0 calls getCastMode on the cast
 * activity, 1 dismisses a login bottom sheet, and any other value dismisses a subtitle offset
 * dialog.
 */
package app.cast2;

import android.view.View;

import app.player.ui.SubtitleOffsetDialog;
import app.ui.widget.LoginBottomSheet;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Click listener shared by the cast activity, the bottom sheet and the subtitle offset dialog, chosen by type
 */
public final class CastClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    /**
     * The target must be of the class that type selects, or the cast in onClick throws
     * ClassCastException.
     */
    public CastClickListener(Object thiz, int type) {
        this.type = type;
        this.target = thiz;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                CastWebVideoActivity thiz = (CastWebVideoActivity) target;
                thiz.getCastMode();
                break;
            case 1:
                LoginBottomSheet sheet = (LoginBottomSheet) target;
                sheet.dismissAllowingStateLoss();
                break;
            default:
                SubtitleOffsetDialog dialog = (SubtitleOffsetDialog) target;
                dialog.dismiss();
                break;
        }
    }
}
