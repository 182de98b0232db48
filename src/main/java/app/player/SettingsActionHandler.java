/*
 * Shares one target field between two roles. As a seek callback, it casts target to
 * VideoPlayerController and, after a successful seek on a live controller, resets the state to
 * Unknown. As a switch listener, it casts target to SettingActivity and saves the screenshot
 * setting; calling either method with the other target type fails the cast.
 */
package app.player;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;
import app.module.Logger;
import app.ui2.SettingItemBinder;
import app.video.SeekResultCallback;



import app.model.PlayState;


import social.media.downloader.video.picture.saver.R;

public final class SettingsActionHandler implements SeekResultCallback, SettingItemBinder.CheckedChangeCallback {
   public final Object target;

   public SettingsActionHandler(Object target) {
      this.target = target;
   }

   @Override
   public void onSeekResult(boolean success) {
      VideoPlayerController player = (VideoPlayerController)this.target;
      if (!player.destroyed && success) {
         player.updatePlaybackState(PlayState.Unknown, false);
      }

   }

   @Override
   public void onCheckedChanged(Boolean checked, SwitchCompat view) {
      Context activity = (SettingActivity)this.target;
      Logger logger = SettingActivity.LOG;
      // The setting is stored through the application context, and the alert toast shows on every
      // change, whether screenshots were turned on or off.
      AppSettings.setScreenshotAllowed(activity.getApplicationContext(), checked);
      Toast.makeText(activity, R.string.toast_enable_screenshot_alert, Toast.LENGTH_LONG).show();
   }
}
