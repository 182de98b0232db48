/*
 * Handles two clicks by type: type 0 closes the verify-code error dialog, and any other value
 * moves the cast video player to the previous item.
 */
package app.listener;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;

public final class VerifyEmailClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    public VerifyEmailClickListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // 0 expects a VerifyCodeErrorDialog owner; every other value expects a
        // CastWebVideoActivity owner.
        switch (type) {
            case 0: {
                ((VerifyEmailActivity.VerifyCodeErrorDialog) owner).dismiss();
                return;
            }
            default: {
                CastWebVideoActivity activity = (CastWebVideoActivity) owner;
                activity.playPrevious();
                return;
            }
        }
    }
}
