/*
 * Holds the state of one popup tied to a context and an anchor view; PopupItemClickListener reads
 * target and popupWindow from it when an item is pressed.
 */
package ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

import app.cast2.ActivityHolder;

public final class PopupHelper {

    public final View anchorView;
    public final Context context;

    public ActivityHolder target;
    public ArrayList items;

    public PopupWindow popupWindow;

    public PopupHelper(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public static class PopupItemBase { }

    /**
     * A type of 1 makes a click call stopAndExit on the target's activity.
     */
    public static final class PopupItem extends PopupItemBase {
        public String label;
        public int type;
    }

}
