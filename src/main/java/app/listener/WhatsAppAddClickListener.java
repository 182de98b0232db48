/*
 * Handles the add button of the WhatsApp media chooser. It gathers all selected items from the
 * selection manager, saves the keep-original-files choice and hands both to the presenter. It then
 * registers for the whats_app fragment result and opens a progress dialog sized to the item count.
 */
package app.listener;

import android.view.View;
import android.widget.CheckBox;

import app.controller.AppSettings;
import app.lock.ActivitySetMap;
import app.ui.dialog.TransferFilesProgressDialogFragment;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

import java.util.HashSet;

public final class WhatsAppAddClickListener implements View.OnClickListener {
    public final ChooseWhatsAppMediaItemsActivity activity;
    public final CheckBox keepOriginalCheckBox;

    public WhatsAppAddClickListener(ChooseWhatsAppMediaItemsActivity activity, CheckBox keepOriginalCheckBox) {
        this.activity = activity;
        this.keepOriginalCheckBox = keepOriginalCheckBox;
    }

    @Override
    public final void onClick(View view) {
        ActivitySetMap hostSetMap = activity.selectionManager;
        // Without a selection manager there is nothing to add, so the activity is closed.
        if (hostSetMap == null) {
            ChooseWhatsAppMediaItemsActivity.LOG.warning("mSelectedMsgMediaItemsHost is null", null);
            activity.finish();
            return;
        }
        HashSet selectedItems = hostSetMap.collectAll();
        // With no selected items the click does nothing, for example after select-all was
        // unchecked.
        if (selectedItems.size() > 0) {
            boolean keepOriginalFiles = keepOriginalCheckBox.isChecked();
            // The checkbox value is stored in preferences as well as passed to the presenter.
            AppSettings.prefs.putBoolean(activity, "keep_original_files_when_adding_files", keepOriginalFiles);
            activity.presenterDelegate.getPresenter().showCleanupResult(keepOriginalFiles, selectedItems);
            int total = selectedItems.size();
            // The result listener is registered before the progress dialog opens, so it is already
            // in place when a whats_app result arrives.
            activity.getSupportFragmentManager().setFragmentResultListener("whats_app", activity, new ResultCallbacks(activity));
            TransferFilesProgressDialogFragment.launch(activity, total);
        }
    }
}
