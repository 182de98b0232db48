package app.ui.widget;

import android.widget.PopupWindow;

/**
 * The sort popup closed: the filter spinner's arrows point down again.
 */
public final class VideoWidgetController implements PopupWindow.OnDismissListener {
    public final SortPopupWindow popup;

    public VideoWidgetController(SortPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        SortTypeListener listener = popup.listener;
        if (listener != null) {
            ((FilterOptionsView) listener.owner.a).spinner.resetArrows();
        }
    }
}
