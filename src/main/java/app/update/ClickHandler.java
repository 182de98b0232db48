/*
 * Dispatches a view click to one of three targets fixed at construction. The stored target is cast
 * to the type its kind expects, so a kind paired with the wrong object throws ClassCastException
 * only when the view is clicked, not when the handler is built.
 */
package app.update;

import android.view.View;

import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

import app.module.Logger;
import app.ui.widget.TitleBarHelper;

// Shared click listener; "kind" selects which target and action is used.
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of the kind-first order that MediaRunnable
     * and TaskRunnable use.
     */
    public ClickHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        // 1 saves toolbar actions, 2 fires the title bar's first action, and any other kind closes
        // the ads debug screen.
        switch (i) {
            case 1:
                CustomToolbarActivity customToolbarActivity = (CustomToolbarActivity) obj;
                int i3 = CustomToolbarActivity.INITIAL_INDEX;
                customToolbarActivity.saveToolbarActions();
                return;
            case 2:
                TitleBarHelper titleBarHelper = (TitleBarHelper) obj;
                TitleBarHelper.TitleBarListener listener = titleBarHelper.listener;
                // With no listener registered, the click is silently dropped.
                if (listener != null) {
                    listener.onFirstAction();
                    return;
                }
                return;
            default:
                AdsDebugActivity adsDebugActivity = (AdsDebugActivity) obj;
                Logger logger = AdsDebugActivity.LOG;
                adsDebugActivity.finish();
                return;
        }
    }
}
