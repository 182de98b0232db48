package app.ui.dialog;

import android.text.Editable;
import android.view.View;

import app.browser.DownloadedListFragment;
import app.input.ClearableInputController;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

/**
 * One listener shared by three screens. actionType picks the screen, and source must have the
 * matching type or the cast throws ClassCastException.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object source;

    public MultiActionClickListener(Object source, int actionType) {
        this.actionType = actionType;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                // Unchecks all three chip groups and resets the extra layout if present. It then
                // asks a DownloadedListFragment parent to restore its filter with null.
                FilterDialog dialog = (FilterDialog)this.source;
                FilterDialog.uncheckAll(dialog.fileTypeFlexbox);
                FilterDialog.uncheckAll(dialog.checkStatusFlexbox);
                FilterDialog.uncheckAll(dialog.sourceFlexbox);

                if (dialog.addLayout != null) {
                    dialog.addLayout.resetLayout();
                }

                if (dialog.getParentFragment() instanceof DownloadedListFragment) {
                    ((DownloadedListFragment)dialog.getParentFragment()).restoreFilterState(null);
                }
                break;
            case 1:
                LicenseDebugActivity activity = (LicenseDebugActivity)this.source;
                activity.finish();
                break;
            default:
                // Any type other than 0 or 1 ends here. onInputCleared runs only when editText
                // exists, even if its text was null.
                ClearableInputController controller = (ClearableInputController)this.source;
                if (controller.editText != null) {
                    Editable text = controller.editText.getText();
                    if (text != null) {
                        text.clear();
                    }

                    controller.onInputCleared();
                }
        }
    }
}
