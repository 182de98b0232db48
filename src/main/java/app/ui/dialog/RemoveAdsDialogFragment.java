/*
 * Prompt to remove ads by upgrading. Its button opens the license upgrade screen and then
 * dismisses the dialog. Any dismissal finishes the hosting activity.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.widget.AbstractItemHolder;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import social.media.downloader.video.picture.saver.R;

public class RemoveAdsDialogFragment extends AbstractItemHolder {
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_remove_ads, container);
        view.findViewById(R.id.btn_upgrade).setOnClickListener(new UpgradeClickListener(this));
        return view;
    }

    /**
     * Each dismissal, whether from the button, back or an outside touch, finishes the host
     * activity. The upgrade activity is started before dismiss, so it is launched before the host
     * finishes.
     */
    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        Activity activity = this.getActivity();
        // getActivity is null once the fragment is detached, so there is nothing to finish then.
        if (activity != null) {
            activity.finish();
        }

        super.onDismiss(dialog);
    }

    /** The upgrade button opens the upgrade screen and closes the prompt. */
    public static final class UpgradeClickListener implements View.OnClickListener {
        public final RemoveAdsDialogFragment dialog;

        public UpgradeClickListener(RemoveAdsDialogFragment dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            // When detached, no screen is launched, but the dialog is still dismissed.
            Activity activity = dialog.getActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, AppLicenseUpgradeActivity.class));
            }
            dialog.dismiss();
        }
    }
}
