package app.ui.widget;

import android.view.View;

/**
 * The sort popup's second option: it is highlighted and reported as sort 1 with its label; the
 * popup closes either way.
 */
public final class PlayManagerCallback implements View.OnClickListener {
    public final SortPopupWindow popup;

    public PlayManagerCallback(SortPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        SortPopupWindow popup = this.popup;
        popup.highlightOption(popup.textTwo, popup.tickTwo, popup.textOne, popup.tickOne);
        String value = popup.textTwo.getText().toString();
        SortTypeListener listener = popup.listener;
        if (listener != null) {
            listener.onSortSelected(1, value);
        }
        popup.dismiss();
    }
}
