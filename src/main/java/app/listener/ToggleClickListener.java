/*
 * Click handler shared by two screens, with the int choosing the cast. Type 0 flips the selection
 * of the item at the current position in the file detail viewer, refreshes the page info and sets
 * updated. Any other type treats the target as a DetectingDialogFragment and cancels it.
 */
package app.listener;

import android.os.Bundle;
import android.view.View;

import app.ui.dialog.DetectingDialogFragment;
import com.drasavik.main.ui.activity.FileSelectDetailViewActivity;

public final class ToggleClickListener implements android.view.View.OnClickListener {

    public final int type;
    public final Object target;

    public ToggleClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                FileSelectDetailViewActivity activity =
                        (FileSelectDetailViewActivity)target;
                // Check and change state
                FileSelectDetailViewActivity.ItemSource source =
                        activity.items;
                int position = activity.currentPosition;
                source.setSelected(position, !source.isSelected(position));
                // Update ui to show new check change
                activity.updatePageInfo();

                activity.updated = true;
                break;
            }
            default:
                DetectingDialogFragment fragment =
                        (DetectingDialogFragment)target;
                // The request_cancel result, with an empty bundle, goes to the parent fragment
                // manager, so a listener registered there under that key learns of the cancel.
                fragment.getParentFragmentManager().setFragmentResult("request_cancel", new Bundle());
                fragment.dismiss();
                break;
        }
    }
}
