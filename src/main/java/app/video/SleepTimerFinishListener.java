/*
 * When the sleep timer sheet is dismissed, refreshes the widget's timer button, resets the menu
 * sheet and drops the widget's sheet reference. It also shows the controls again if they are
 * hidden.
 */
package app.video;

import app.player.ui.MoreMenuSheet;

import app.player.ui.TimerSheetView;

public final class SleepTimerFinishListener implements TimerSheetView.TimerSheetCallback {

    public final FullScreenCallback owner;
    public final MoreMenuSheet session;

    public SleepTimerFinishListener(FullScreenCallback owner, MoreMenuSheet session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public final void onSheetDismissed() {
        FullScreenVideoWidgetController owner = this.owner.owner;
        owner.refreshSleepTimerButton();
        this.session.reset();
        owner.sleepTimerSheet = null;
        if (!owner.controllerVisible) {
            owner.showControllers();
        }
    }
}
