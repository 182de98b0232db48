/*
 * Checks the version code typed into the update dialog. Empty or non-integer input shakes the
 * field and keeps the dialog open. A valid integer is stored as FreshInstallVersionCode, the
 * activity's info list is reloaded, and the dialog is dismissed.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import app.controller.AppSettings;
import app.media2.LogUtil;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.common.ui.MiscInfoActivity;

import java.util.Objects;

import social.media.downloader.video.picture.saver.R;

public final class VersionCodeClickListener implements View.OnClickListener {
    public final MiscInfoActivity.UpdateVersionCodeDialogFragment fragment;
    public final MaterialEditText editText;
    public final AlertDialog dialog;

    public VersionCodeClickListener(AlertDialog dialog, MaterialEditText editText, MiscInfoActivity.UpdateVersionCodeDialogFragment fragment) {
        this.fragment = fragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = this.dialog;
        MaterialEditText editText = this.editText;
        // requireNonNull throws a NullPointerException here if the field has no text object,
        // instead of failing later in toString.
        String versionCode = Objects.requireNonNull(editText.getText()).toString();
        MiscInfoActivity.UpdateVersionCodeDialogFragment fragment = this.fragment;
        if (TextUtils.isEmpty(versionCode)) {
            editText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
            return;
        }
        LogUtil.log("version code: ", versionCode, MiscInfoActivity.LOG);
        try {
            // parseInt accepts an optional sign but no spaces and no values beyond int range: "-5"
            // is stored, while " 12", "12a" or "3000000000" land in the catch and shake the field.
            int i = Integer.parseInt(versionCode);
            AppSettings.prefs.setInt(fragment.getActivity(), i, "FreshInstallVersionCode");
            ((MiscInfoActivity) fragment.getActivity()).loadInfoItems();
            // Dismissal happens only here, after the value is stored and the list reloaded.
            dialog.dismiss();
        } catch (NumberFormatException ignored) {
            editText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
        }
    }
}
