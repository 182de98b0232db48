/*
 * Drives playback on a cast device through the shared CastController, behind the PlayerControl
 * interface. It caches position and duration locally. seekTo2 updates the cached position at once
 * and raises a flag, so getPositionAsync answers from the cache instead of asking the device. Most
 * calls that reach the device throw IllegalStateException when no device is set. Device replies
 * come back through small callback objects bound to this player. playVideo plays file and http
 * URIs directly, while content URIs are first turned into paths by PathResolveTask on a new
 * thread.
 */
package app.video;

import android.view.View;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.listener.ResumeActionListener;
import app.listener.TaskContinuationListener;
import app.media2.DispatchingCallback;
import app.model.PlayMode2;
import app.model.PlayState;
import app.module.AppExecutors;
import app.module.Logger;
import app.player.CallbackDispatcher;
import app.player.DeferredStateCallback;
import app.player.PlaybackResultCallback;
import app.player.PreparedCallback;
import app.player.SeekCallback;
import app.player.SettingsActionHandler;
import app.player.VideoPlayerController;
import app.player.VideoPlayerController.PlaybackListener;

import cast.CastPlayer;
import cast.CastTimeUtils;
import cast.control.CastController;
import cast.control.MediaStateCallback;
import cast.control.SeekPositionTask;

import com.welvelix.thvideoplayer.activity.VideoRemotePlayView;

public final class CastRemoteVideoPlayer implements PlayerControl {
   public static final Logger LOG;
   public final Context context;
   /**
    * Created with the no-argument constructor, so this object must be built on a thread that has a
    * Looper.
    */
   public final Handler handler;
   /**
    * Last known or requested position in milliseconds; seekTo2 sets it, and playVideo resets it to
    * 0.
    */
   public long position;
   public long duration;
   public String currentUri;
   public final VideoRemotePlayView videoView;
   public PlaybackListener mediaController;
   public final CastController castController;
   /**
    * Set by seekTo2; while true, getPositionAsync returns the cached position instead of querying
    * the device.
    */
   public boolean seeking = false;
   /**
    * Set at the start of every playVideo call, even when the uri is null.
    */
   public boolean started = false;

   static {
      String tag = Logger.createTag("");
      LOG = new Logger(tag);
   }

   /**
    * Keeps the application context so that no activity context is held. CastController's instance
    * is fetched once here and used by hasPlayer.
    */
   public CastRemoteVideoPlayer(Context context, VideoRemotePlayView remotePlayView) {
      this.context = context.getApplicationContext();
      this.videoView = remotePlayView;
      this.castController = CastController.getInstance();
      this.handler = new Handler();
      remotePlayView.setActionListener(new ResumeActionListener(this, 1));
   }

   /**
    * With no cast device, a controller in Remote mode is switched back to Local, and any other
    * controller is released. Both steps need mediaController to be set.
    */
   @Override
   public void show() {
      LOG.debug("show called.");
      if (CastController.getInstance().castDevice == null) {
         LOG.debug("No cast device, cancel show remote video player");
         PlaybackListener listener = this.mediaController;
         if (listener != null) {
            VideoPlayerController controller = listener.outer;
            if (controller.sourceType == PlayMode2.Remote) {
               controller.setSourceType(PlayMode2.Local);
               return;
            }

            controller.releasePlayer();
         }

      } else {
         this.videoView.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void hide() {
      this.videoView.setVisibility(View.GONE);
   }

   /**
    * Throws before anything is sent when no device is set. After the pause request, a second
    * request asks the device for its position through a TaskContinuationListener bound to this
    * player.
    */
   @Override
   public void pause2(SeekResultCallback callback) {
      LOG.debug("pause called");
      CastController controller = CastController.getInstance();
      BooleanPostTaskB pauseCallback = new BooleanPostTaskB(this, callback);
      CastPlayer player = controller.castDevice;
      if (player == null) {
         throw new IllegalStateException("Call setPlayingCastDevice first!");
      }
      player.pause(new io.bidmachine.h_2(controller, pauseCallback));
      CastController positionController = CastController.getInstance();
      TaskContinuationListener positionListener = new TaskContinuationListener(this, 1);
      CastPlayer positionPlayer = positionController.castDevice;
      if (positionPlayer == null) {
         throw new IllegalStateException("Call setPlayingCastDevice first!");
      }
      positionPlayer.getPosition(positionListener);
   }

   /**
    * Resumes at the cached position, which starts at 0 and is moved by seekTo2.
    */
   @Override
   public void resume(DeferredStateCallback callback) {
      LOG.debug("resume called");
      CastController castController = CastController.getInstance();
      long position = this.position;
      AdLoadedListener resumeCallback = new AdLoadedListener(this, callback);
      CastPlayer player = castController.castDevice;
      if (player == null) {
         throw new IllegalStateException("Call setPlayingCastDevice first!");
      }
      player.resume(position, new io.bidmachine.v_2(castController, resumeCallback));
   }

   /**
    * The target is cached and the seeking flag is raised before the task is queued, so position
    * queries report the target right away. The actual seek runs on the background executor, and
    * the device check throws before anything is queued.
    */
   @Override
   public void seekTo2(long positionMillis, SeekResultCallback callback) {
      LOG.debug("seekTo:" + positionMillis + ", " + CastTimeUtils.formatMillis(positionMillis));
      this.position = positionMillis;
      this.seeking = true;
      CastController castController = CastController.getInstance();
      BooleanPostTaskA seekCallback = new BooleanPostTaskA(this, callback);
      if (castController.castDevice == null) {
         throw new IllegalStateException("Call setPlayingCastDevice first!");
      }
      SeekPositionTask seekTask = new SeekPositionTask(castController, positionMillis, seekCallback);
      AppExecutors.backgroundExecutor.execute(seekTask);
   }

   @Override
   public void startSeeking() {
   }

   /**
    * Ending a seek simply seeks to the final position with the given callback.
    */
   @Override
   public void stopSeeking(long position, PlaybackResultCallback callback) {
      this.seekTo2(position, callback);
   }

   @Override
   public void onSeeking(long seekPosition) {
   }

   /**
    * Unlike most calls here, this one does not throw without a device. stopPlay is always
    * requested, and the device is released only if one is set.
    */
   @Override
   public void release2(SettingsActionHandler settingsCallback) {
      LOG.debug("release called");
      CastController controller = CastController.getInstance();
      controller.stopPlay(this.context, new CastResultCallback(this, settingsCallback));

      CastPlayer player = controller.castDevice;
      if (player != null) {
         player.release();
      }
   }

   /**
    * Always false; the play state is only available through getStateAsync.
    */
   @Override
   public boolean isPlaying2() {
      return false;
   }

   @Override
   public boolean hasPosition() {
      return true;
   }

   @Override
   public long getPosition2() {
      return this.position;
   }

   /**
    * While seeking, the cached target is returned at once with true. Otherwise the device is
    * asked, which throws without a device.
    */
   @Override
   public void getPositionAsync(ResultCallback2<Long> callback) {
      if (this.seeking) {
         callback.onResult(this.position, true);
      } else {
         CastController controller = CastController.getInstance();
         LongPostTaskR positionCallback = new LongPostTaskR(this, callback);
         CastPlayer player = controller.castDevice;
         if (player == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
         }
         player.getPosition(positionCallback);
      }
   }

   @Override
   public int getBufferPercent2() {
      return 0;
   }

   /**
    * Always reports 0 with a false flag.
    */
   @Override
   public void getBufferedPosition(SeekCallback callback) {
      callback.onResult(0, false);
   }

   /**
    * Reads only whether the cached CastController instance has a device set.
    */
   @Override
   public boolean hasPlayer() {
      return this.castController.castDevice != null;
   }

   /**
    * Resets position and duration to 0 before anything else, so stale values never leak into the
    * new item. A null uri fails through the callback with false.
    */
   @Override
   public void playVideo(Uri videoUri, String videoName, int videoSize, boolean paused, float speed, PreparedCallback callback) {
      this.position = 0L;
      this.duration = 0L;
      StringBuilder builder = new StringBuilder("Begin play video: ");
      String uriString = videoUri != null ? videoUri.toString() : "null";

      DispatchingCallback.appendAndSend(builder, uriString, LOG);

      this.started = true;
      String uriStr;
      if (videoUri == null) {
         callback.onSeekResult(false);
      } else {
         uriStr = videoUri.toString();
         this.currentUri = uriStr;
         if (!uriStr.startsWith("file://") && !uriStr.startsWith("http")) {
            if (uriStr.startsWith("content://")) {
               LOG.debug("uri start with content://, transfer to file://");
               (new Thread(new PathResolveTask(this, videoUri, videoName, videoSize, callback))).start();
            } else {
               LOG.error("Not recognize uri:".concat(uriStr), null);
               callback.onSeekResult(false);
            }
         } else {
            this.doPlayVideo(videoUri, videoSize, callback);
         }
      }
   }

   /**
    * Instead of loading directly, it calls stopPlay with a CastPlayCallback that holds the uri,
    * size and original callback.
    */
   public void doPlayVideo(Uri videoUri, int videoSize, PreparedCallback callback) {
      LOG.debug("doPlayVideo, uri:" + videoUri);
      CastController controller = CastController.getInstance();

      CastPlayCallback castCallback = new CastPlayCallback(this, videoUri, videoSize, callback);
      controller.stopPlay(this.context, castCallback);
   }

   @Override
   public void clearPendingSession() {
   }

   /**
    * A duration of zero or less is reported as 0.
    */
   @Override
   public long getDurationMs() {
      return this.duration > 0L ? this.duration : 0L;
   }

   /**
    * Throws IllegalStateException without a device; the reply goes through a LongPostTask bound to
    * this player.
    */
   @Override
   public void getDurationAsync(CallbackDispatcher callback) {
      LOG.debug("==============> RemoteVideoPlayer > getDuration > ");
      CastController controller = CastController.getInstance();
      LongPostTask durationCallback = new LongPostTask(this, callback);
      CastPlayer player = controller.castDevice;
      if (player == null) {
         throw new IllegalStateException("Call setPlayingCastDevice first!");
      }
      player.getDuration(durationCallback);
   }

   @Override
   public void setPlaySpeed(float speed) {
   }

   /**
    * The controller's stored state and last update time are passed along with the request. The
    * reply value is cast to PlayState before it reaches the caller.
    */
   @Override
   public void getStateAsync(ResultCallback2<PlayState> callback) {
      CastController controller = CastController.getInstance();
      ItemLoadCallback stateCallback = new ItemLoadCallback(this, (value, success) -> callback.onResult((PlayState) value, success));
      CastPlayer player = controller.castDevice;
      if (player == null) {
         throw new IllegalStateException("Call setPlayingCastDevice first!");
      }
      player.getPlayState(controller.state, controller.lastUpdateTime, new MediaStateCallback(controller, stateCallback));
   }
}
