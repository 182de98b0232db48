/*
 * Sets a text label on a bottom bar's toolbar button, chosen by the stored action ordinal; the
 * label is written only when the button's view is a TextView, and other views are left as they
 * are.
 */
package app.video;

import android.view.View;
import android.widget.TextView;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.model.ToolbarAction;

import java.util.function.Consumer;

/** Writes a label on one of the bottom bar's toolbar buttons, by the action's ordinal. */
public final class ToolbarTextSetter implements Consumer<VideoBottomBarView> {
    public final String text;
    public final int action;

    public ToolbarTextSetter(String text, int action) {
        this.text = text;
        this.action = action;
    }

    @Override
    public void accept(VideoBottomBarView bottomBar) {
        // Ordinal 0 always resolves to SPEED; any other ordinal indexes ToolbarAction.values() and
        // must lie within the enum's range.
        View view = bottomBar.getActionView(action == 0 ? ToolbarAction.SPEED : ToolbarAction.values()[action]);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
