/*
 * Handles clicks for several unrelated views through one class: the type given at construction
 * picks the action, and the target is kept as a plain Object that is cast only inside onClick.
 * Case 0 looks up a package name for the dialog's app type, launches that app if it is installed
 * or shows a toast if not, and then dismisses the dialog. Case 1 flips a flag and its icon, then
 * reports the new value to the layout's callback.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.Toast;

import app.media.AppJumpUtils;
import app.callback.ExpandListener;
import app.ui.widget.SelectableItemLayout;

import com.drasavik.common.ui.MiscInfoActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * Dispatches on type: 0 expects an AppNavigationDialog (opens its app), 1 the video select bar
 * (SelectableItemLayout: expand toggle), any other value a MiscInfoActivity (closes it). A target that does not match its type throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        int actionType = this.type;
        switch (actionType) {
            case 0:
                AppNavigationDialog appNavigationDialog = (AppNavigationDialog) obj;
                int appType = appNavigationDialog.appType;
                // A detached dialog (no context) or an appType of 0 skips the launch, but the
                // dialog is still dismissed below.
                if (appNavigationDialog.getContext() != null && appType != 0) {
                    // The returned string is used as the package name for both the install check
                    // and the launch.
                    String packageNameById = com.apm.insight.runtime.q_2.b(appType, appNavigationDialog.getContext());
                    if (AppJumpUtils.isAppInstalled(appNavigationDialog.getContext(), packageNameById)) {
                        AppJumpUtils.launchApp(appNavigationDialog.getContext(), packageNameById);
                    } else {
                        Toast.makeText(appNavigationDialog.getContext(), appNavigationDialog.getString(R.string.download_no_app), Toast.LENGTH_SHORT).show();
                    }
                }
                appNavigationDialog.dismiss();
                return;
            case 1:
                SelectableItemLayout selectableItemLayout = (SelectableItemLayout) obj;
                // The flag and the icon change together, so a click on a collapsed bar leaves the
                // flag true and shows the expanded icon.
                if (selectableItemLayout.allSelectedFlag) {
                    selectableItemLayout.thumbnail.setImageResource(R.drawable.ic_vector_not_expanded);
                    selectableItemLayout.allSelectedFlag = false;
                } else {
                    selectableItemLayout.thumbnail.setImageResource(R.drawable.ic_vector_expanded);
                    selectableItemLayout.allSelectedFlag = true;
                }
                // The callback is optional; when it is set, it gets the new flag value after the
                // icon has already changed.
                ExpandListener expandListener = selectableItemLayout.clickCallback;
                if (expandListener != null) {
                    expandListener.onExpandChanged(selectableItemLayout.allSelectedFlag);
                }
                return;
            default:
                // Every type other than 0 and 1 lands here, so types 2 and -1 both close the
                // activity.
                MiscInfoActivity miscInfoActivity = (MiscInfoActivity) obj;
                miscInfoActivity.finish();
                return;
        }
    }
}
