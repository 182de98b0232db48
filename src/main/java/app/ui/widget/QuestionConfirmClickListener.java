/*
 * Handles the all-sizes choice in the size filter popup. It clears the previous selection, moves
 * the selected mark to the all-sizes label, reports size code 10 with that label's text if a
 * listener is set, and closes the popup.
 */
package app.ui.widget;

import android.view.View;

public final class QuestionConfirmClickListener implements View.OnClickListener {
    public final SizeFilterPopupWindow owner;

    public QuestionConfirmClickListener(SizeFilterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SizeFilterPopupWindow owner = this.owner;
        owner.clearSelection();
        String securityAnswer = owner.allSizesText.getText().toString();
        owner.switchSelection(owner.allSizesText, owner.selectedText);
        SizeFilterListener sizeFilterListener = owner.listener;
        if (sizeFilterListener != null) {
            sizeFilterListener.onSizeSelected(10,securityAnswer);
        }
        owner.dismiss();
    }
}
