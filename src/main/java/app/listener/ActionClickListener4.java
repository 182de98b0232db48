/*
 * Routes a click to one of three screens, chosen by the action code given at construction. The
 * shared target is cast to the type that code needs, so a target of any other type fails with
 * ClassCastException when clicked.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.MainActivity;
import app.browser.DownloadFromAppFragment;
import app.ui.dialog.AppNavigationDialog;
import app.ui.widget.SelectableItemLayout;
import app.callback.ExpandListener;

/**
 * Action 1 expects AppNavigationDialog (the Threads tips), 2 the video select bar
 * (SelectableItemLayout); any other value expects DetectByShareActivity.
 */
public final class ActionClickListener4 implements View.OnClickListener
{
    /**
     * Set once in the constructor and never changed, so one listener instance always takes the
     * same branch.
     */
    public final int action;
    public final Object target;

    public ActionClickListener4(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        switch (action) {
            case 2: {
                final SelectableItemLayout selectableItemLayout = (SelectableItemLayout) this.target;
                // The checkbox state is read at click time and passed on as the new select-all
                // value; with no callback set, the click changes nothing beyond the checkbox
                // itself.
                final boolean checked = selectableItemLayout.checkBox.isChecked();
                final ExpandListener clickCallback = selectableItemLayout.clickCallback;
                if (clickCallback != null) {
                    clickCallback.selectAllItems(checked);
                    break;
                }
                break;
            }
            case 1: {
                final AppNavigationDialog appNavigationDialog = (AppNavigationDialog) this.target;
                final Fragment parentFragment = appNavigationDialog.getParentFragment();
                // Only a DownloadFromAppFragment parent is told about the tip click; under any
                // other parent, or none, the dialog just closes.
                if (parentFragment instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) appNavigationDialog.getParentFragment()).clickAppTips(4);
                }
                // The state-loss variant avoids the IllegalStateException that a plain dismiss()
                // raises once the host's state has been saved.
                appNavigationDialog.dismissAllowingStateLoss();
                break;
            }
            default: {
                final DetectByShareActivity detectByShareActivity = (DetectByShareActivity) this.target;
                final Intent intent = new Intent(detectByShareActivity, MainActivity.class);
                // This "from" extra is the only data handed to MainActivity.
                intent.putExtra("from", "from_share_file_success");
                detectByShareActivity.startActivity(intent);
                // Finishing removes the share screen, so Back from MainActivity does not return to
                // it.
                detectByShareActivity.finish();
                break;
            }
        }
    }
}
