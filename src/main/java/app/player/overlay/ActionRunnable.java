/*
 * Runs one deferred action chosen by the action code, and the target's type must match that code.
 * Code 0 starts the overlay's hide animator. Code 1 tells a presenter's scan view the scan is
 * done. Code 2 hands the target to TestSuiteActivity.i, and any other code sends a MUTE toolbar
 * action.
 */
package app.player.overlay;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.drasavik.main.ui.presenter.SetSecurityPresenter;

import app.model.ToolbarAction;
import ui.PlayerToolbarView;
import video.PlayerScreen;
import app.download.view.ScanView;

public final class ActionRunnable implements Runnable {
    /**
     * Picks the switch branch; any value other than 0, 1 or 2 takes the toolbar branch, so its
     * target must be a PlayerToolbarView.
     */
    public final int action;
    public final Object target;

    public ActionRunnable(Object obj, int action) {
        this.action = action;
        target = obj;
    }

    @Override
    public final void run() {
        switch(action) {
            case 0:
                ((OverlayController) target).hideAnimator.start();
                break;
            case 1:
                // The presenter's view may be null, and then onScanDone is skipped; a view of any
                // other type throws ClassCastException.
                ScanView scanView = (ScanView) ((SetSecurityPresenter) target).view;
                if (scanView != null) {
                    scanView.onScanDone();
                }
                break;
            case 2:
                TestSuiteActivity.i((TestSuiteActivity) target);
                break;
            default:
                PlayerToolbarView.Listener listener = ((PlayerToolbarView) target).listener;
                if (listener != null) {
                    // The listener must be a PlayerScreen.ToolbarListener or this cast throws; its
                    // currentState is read and passed back along with MUTE.
                    PlayerToolbarView.Listener toolbarListener = (PlayerScreen.ToolbarListener) listener;
                    toolbarListener.onAction(ToolbarAction.MUTE, toolbarListener.currentState());
                }
        }
    }
}
