package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.ChooseLanguageActivity;
import com.welvelix.common.appupdate.model.LatestVersionInfo;

import app.update.UpdateController;
import app.update.UpdateDialog;

/**
 * Click listener that dispatches on kind. 0: the language screen's back button closes it. 1: the
 * update dialog's "skip" skips the offered version (it is offered again only once a newer one is
 * out) and closes the dialog.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ((ChooseLanguageActivity) target).finish();
            return;
        }
        UpdateDialog dialog = (UpdateDialog) target;
        UpdateController controller = UpdateController.getInstance();
        LatestVersionInfo info = controller.latestVersionInfo;
        if (info != null && controller.context != null) {
            controller.taghelper.putLong(controller.context, "SkippedLatestVersionCode", info.latestVersionCode);
        }
        dialog.dismissAllowingStateLoss();
    }
}
