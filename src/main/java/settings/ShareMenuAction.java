/*
 * Builds a Play Store link for the running app and hands it, with the app's name, to the system
 * share sheet.
 */
package settings;

import android.content.Intent;

import app.ui2.SettingItemBinder;

import com.drasavik.main.ui.activity.SettingActivity;

import social.media.downloader.video.picture.saver.R;

/** The share row: shares the app's Play Store link through the system's share sheet. */
public final class ShareMenuAction implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public ShareMenuAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The link uses the package name read at run time, so it names whatever application id the
        // build was made with.
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a space, then the link.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + link);
        // createChooser shows the picker with the setting_share title every time, even when the
        // user has set a default share target.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.setting_share)));
    }
}
