package com.welvelix.common.appupdate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import app.update.UpdateByGpController;

import social.media.downloader.video.picture.saver.R;

/**
 * Shown when a flexible Play update has finished downloading: the user restarts the app into the
 * new version now, or later. A see-through screen hosting one dialog; closing the dialog closes
 * the screen.
 */
public class FlexibleUpdateByGpDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new UpdateDialogFragment().showSafely(this, "FlexibleUpdateDialogFragment");
        }
    }

    /** "Restart" installs the downloaded update (the app restarts); "Not now" leaves it for later. */
    public static class UpdateDialogFragment extends ActivityAwareDialog {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ActivityAwareDialog.Builder builder = new ActivityAwareDialog.Builder(requireContext());
            builder.setTitle(R.string.update_downloaded_title);
            builder.setMessage(R.string.update_downloaded_message);
            builder.setPositiveButton(R.string.restart, (dialog, which) -> {
                UpdateByGpController.LOG.info("Complete update from dialog");
                AppUpdateManagerFactory.create(requireContext()).completeUpdate();
            });
            builder.setNegativeButton(R.string.not_now, null);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing() && !activity.isChangingConfigurations()) {
                activity.finish();
            }
        }
    }
}
