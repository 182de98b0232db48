/*
 * Serves three callback roles from one class, casting target for each role. A duration result
 * updates a VideoPlayerController and notifies its listeners, a position result drives a
 * SubtitleRenderer, and an activity result sets the lock and screenshot preferences of a
 * SettingActivity. Callers must pair id and target correctly, or the casts fail.
 */
package app.player;

import android.os.Handler;

import androidx.activity.result.ActivityResult;

import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;
import app.module.Logger;
import app.video.ResultCallback2;

import androidx.activity.result.ActivityResultCallback;

import subtitle2.SubtitleRenderer;


import java.util.concurrent.CopyOnWriteArrayList;

/**
 * id selects the onResult behaviour: 0 handles a duration update and any other value handles a
 * subtitle position. onActivityResult ignores id: target is then the settings screen.
 */
public final class CallbackDispatcher implements ResultCallback2, ActivityResultCallback<ActivityResult> {
   public final int id;
   public final Object target;

   public CallbackDispatcher(Object target, int id) {
      this.id = id;
      this.target = target;
   }

   @Override
   public void onResult(Object value, boolean success) {
      switch(this.id) {
         case 0:
            VideoPlayerController player = (VideoPlayerController)this.target;
            Long duration = (Long)value;
            // Results that arrive after destroy, or from failed lookups, are dropped, and
            // lastDuration keeps its old value.
            if (!player.destroyed && success) {
               long previous = player.lastDuration;
               player.lastDuration = duration;
               CopyOnWriteArrayList callbacks = player.uiCallbacks;
               if (!callbacks.isEmpty()) {
                  // Each listener runs inside its own try, so one throwing listener does not stop
                  // the rest; iterating the copy-on-write list tolerates listeners being added or
                  // removed meanwhile.
                  for (PlayerListener listener : (CopyOnWriteArrayList<PlayerListener>) callbacks) {
                     if (listener != null) {
                        try {
                           listener.onDurationChanged(duration);
                        } catch (Exception e) {
                           VideoPlayerController.LOG.d("Error in UIPageCallback", e);
                        }
                     }
                  }
               }

               // Only the first known duration posts the state event in the background: previous 0
               // and new 90000 post it, but a later change from 90000 to 95000 does not.
               if (player.inBackground && previous <= 0L && duration > 0L) {
                  VideoPlayerController.postStateEvent();
               }
            }
            return;
         default:
            SubtitleRenderer renderer = (SubtitleRenderer)this.target;
            Long position = (Long)value;
            // Without a usable position, a message is posted to the renderer's handler 100 ms
            // later instead of rendering.
            if (success && position != null) {
               renderer.updateForPosition(position);
            } else {
               Handler handler = renderer.handler;
               if (handler != null) {
                  handler.sendEmptyMessageDelayed(2184, 100L);
               }
            }
            return;
      }
   }

   @Override
   public void onActivityResult(ActivityResult result) {
      SettingActivity activity = (SettingActivity)this.target;
      Logger logger = SettingActivity.LOG;
      activity.getClass();
      // -1 is Activity.RESULT_OK. Success turns the lock on and also disallows screenshots; any
      // other result, or null, turns the lock off and leaves the screenshot setting alone. Both
      // paths schedule a refresh.
      if (result != null && result.getResultCode() == -1) {
         AppSettings.setLockEnabled(activity, true);
         AppSettings.setScreenshotAllowed(activity, false);
         activity.scheduleRefresh();
         return;
      }
      AppSettings.setLockEnabled(activity, false);
      activity.scheduleRefresh();
   }
}
