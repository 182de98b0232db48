package app.video;

import android.view.View;

import app.ads.convert.TrackingEvent;
import app.player.ui.BrowseMode;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.TitleBarController;

/**
 * One target object serves several callback roles. Each method casts it to the type it expects, so
 * a mismatched target throws ClassCastException.
 */
public final class TrackingFailureReporter implements app.media.ValueProvider, app.ads.tracking.ResultCallback2, TitleBar.ButtonClickListener {
    public final Object target;


    public /* synthetic */ TrackingFailureReporter(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        TitleBarController titleBarController = (TitleBarController) target;
        titleBarController.playerController.controls.setMode(BrowseMode.Scope.REMOTE_FILE_ONLY);
    }

    @Override
    public Object get() {
        return "Dispatching tracking fail to server - " + (TrackingEvent)this.target;
    }
}
