/*
 * Shared click handler that closes one of two kinds of target, chosen by actionType. A value of 0
 * dismisses a TimerSheetView, and any other value finishes a DeveloperActivity. The target must
 * match that type, or the cast throws ClassCastException.
 */
package app.player.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.drasavik.common.ui.DeveloperActivity;

public final class CloseOnClickListener implements View.OnClickListener {
    public final int actionType;
    public final KeyEvent.Callback target;

    public CloseOnClickListener(KeyEvent.Callback target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0:
                TimerSheetView panel = (TimerSheetView) this.target;
                panel.dismiss();
                break;
            default:
                Activity ui = (DeveloperActivity) this.target;
                ui.finish();
                break;
        }
    }
}
