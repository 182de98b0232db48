package app.player;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.o0_2;

import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;
import app.module.Logger;
import app.ui2.SettingItemBinder;
import app.video.ActivityVideoPlayManager;
import app.video.FullScreenVideoWidgetController;
import app.video.SeekResultCallback;

import vs.CastDeviceDetectManager;

import io.bidmachine.BuildInfo;

import app.model.PlayState;

import provider.ValueProvider;

import social.media.downloader.video.picture.saver.R;

/**
 * The runtime type of target depends on which interface method is called. A mismatched target
 * fails with ClassCastException.
 */
public final class SettingsActionHandler implements SeekResultCallback, SettingItemBinder.CheckedChangeCallback, o0_2, ValueProvider {
   public final Object target;

   public SettingsActionHandler(Object target) {
      this.target = target;
   }

   @Override
   public void onSeekResult(boolean success) {
      VideoPlayerController player = (VideoPlayerController)this.target;
      // After a successful seek on a live player, the state is set to Unknown.
      if (!player.destroyed && success) {
         player.updatePlaybackState(PlayState.Unknown, false);
      }

   }

   @Override
   public void onCheckedChanged(Boolean checked, SwitchCompat view) {
      Context activity = (SettingActivity)this.target;
      Logger logger = SettingActivity.LOG;
      // The setting is saved before the toast, so it is stored even if the toast fails.
      AppSettings.setScreenshotAllowed(activity.getApplicationContext(), checked);
      Toast.makeText(activity, R.string.toast_enable_screenshot_alert, 1).show();
   }

   @Override
   public void f(Bundle bundle, String key) {
      ActivityVideoPlayManager manager = ((FullScreenVideoWidgetController)this.target).callbacks.owner;
      // Clears the cast loading flag. Detection is stopped only if a detector exists.
      manager.castLoading = false;
      CastDeviceDetectManager detectManager = manager.castDetectManager;
      if (detectManager != null) {
         detectManager.stopDetect();
      }

   }

   @Override
   public Object get() {
      return BuildInfo.a((Context)this.target);
   }
}
