/*
 * A popup dismiss listener whose onDismiss does nothing at all.
 */
package ui.widget;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override public final void onDismiss() { }
}
