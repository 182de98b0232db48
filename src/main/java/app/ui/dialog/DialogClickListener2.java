/*
 * Click listener that uses an integer type code to pick one of two unrelated targets, casting the
 * stored Object to the type that code expects.
 */
package app.ui.dialog;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

public final class DialogClickListener2 implements View.OnClickListener{
    /**
     * This code picks the branch in onClick. It must match the runtime type of target, or the cast
     * there throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public DialogClickListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 closes the ad-load-failure dialog and asks its parent select fragment to show the
        // ad before downloading. Any other code dismisses a BookmarkPopupView.
        switch (this.type) {
            case 0:
                ImageVideoSelectDialogFragment.AdLoadFailDialogFragment dialog = (ImageVideoSelectDialogFragment.AdLoadFailDialogFragment) this.target;
                // When the dialog is detached nothing happens, not even the dismiss.
                if (dialog.getActivity() != null) {
                    dialog.dismissSafely(dialog.getActivity());
                    if (dialog.getParentFragment() != null && dialog.getParentFragment() instanceof ImageVideoSelectDialogFragment) {
                        ImageVideoSelectDialogFragment parentFragment = (ImageVideoSelectDialogFragment) dialog.getParentFragment();
                        parentFragment.showAdBeforeDownload();
                    }
                }
                return;
            default:
                ((BookmarkPopupView) this.target).dismiss();
        }
    }
}
