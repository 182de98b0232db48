package app.listener;

import android.widget.CompoundButton;

import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;

/**
 * The "keep original files" box of the WhatsApp chooser: unchecking it warns that the added
 * files will be removed from WhatsApp.
 */
public final class KeepOriginalFilesCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ChooseWhatsAppMediaItemsActivity activity;

    public KeepOriginalFilesCheckedListener(ChooseWhatsAppMediaItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            activity.showDialogFragment(new ChooseWhatsAppMediaItemsActivity.ConfirmDeleteDialogFragment(), "ConfirmDeleteDialogFragment");
        }
    }
}
