/*
 * Handles the positive button of the developer PIN dialog by hashing the typed text and comparing
 * it with a fixed digest string. On a match it records that the developer screen was opened,
 * starts DeveloperActivity and closes the dialog. Any other input, empty included, shakes the
 * input field and leaves the dialog open. DialogShowListener attaches this handler once the dialog
 * is shown.
 */
package app.listener;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import social.media.downloader.video.picture.saver.R;
import app.controller.AppSettings;

public final class DeveloperPasswordClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final MaterialEditText input;
    public final SettingActivity.InputPinDialogFragment settingsListener;

    public DeveloperPasswordClickListener(AlertDialog dialog, MaterialEditText input, SettingActivity.InputPinDialogFragment inputPinDialogFragment) {
        this.settingsListener = inputPinDialogFragment;
        this.input = input;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingActivity.InputPinDialogFragment inputPinDialogFragment = this.settingsListener;
        Editable text = this.input.getText();
        // requireNonNull throws NullPointerException if the field has no Editable, instead of
        // treating that as empty text.
        Objects.requireNonNull(text);
        String password = text.toString();
        if (!TextUtils.isEmpty(password)) {
            String encoded = null;
            if (password != null) {
                // str records which algorithm is being requested, so the error log can name the
                // one that was not available.
                String str = null;
                try {
                    // getBytes uses the platform default charset, so for non-ASCII input the
                    // digests depend on that charset.
                    byte[] bytes = password.getBytes();
                    str = "SHA-1";
                    byte[] sha1Digest = MessageDigest.getInstance("SHA-1").digest(bytes);
                    str = "MD5";
                    byte[] md5Digest = MessageDigest.getInstance("MD5").digest(bytes);
                    // The result is the SHA-1 hex followed by the MD5 hex, 40 plus 32 = 72
                    // characters, the same length as the constant below.
                    encoded = SettingActivity.toHexString(sha1Digest) + SettingActivity.toHexString(md5Digest);
                } catch (NoSuchAlgorithmException e) {
                    SettingActivity.LOG.error("Failed to encode string because of missing algorithm: " + str, null);
                }
            }
            if (encoded.equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
                FragmentActivity activity = inputPinDialogFragment.getActivity();
                // Only a matching code reaches this point, so the flag is never set by a wrong
                // entry.
                AppSettings.prefs.setBoolean(activity, "developer_door_opened", true);
                inputPinDialogFragment.startActivity(new Intent(inputPinDialogFragment.getActivity(), DeveloperActivity.class));
                this.dialog.dismiss();
                return;
            }
        }
        // Reached for empty text and for every mismatch; the dialog stays open so the user can try
        // again.
        this.input.startAnimation(AnimationUtils.loadAnimation(inputPinDialogFragment.getActivity(), R.anim.th_shake));
    }
}
