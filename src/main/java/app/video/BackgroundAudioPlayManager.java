/*
 * Keeps a background-playback UI in step with the shared VideoPlayerController while that
 * controller plays audio-only in the background. The constructor takes the controller from
 * PlayerCache only if it is already flagged for background play. registerCallback then subscribes
 * this object to the controller's UI-page and lifecycle callbacks. The listener methods each
 * update one widget, while syncCurrentVideoState and syncWidgets rebuild the whole UI from
 * controller state, including bookmarks and the A-B loop bar. The widgets field is never assigned
 * in this class, and while it is null every UI path changes nothing.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import app.bookmark.BookmarkStore;
import app.model.PlayMode2;
import app.model.PlaySpeed;
import app.model.PlayState;
import app.model.RepeatMode;
import app.module.Logger;
import app.player.PlaybackControls;
import app.player.PlayerCache;
import app.player.PlayerListener;
import app.player.VideoPlayerController;
import app.cast.CastingAdapter;
import app.settings.AppPreferences;
import vs.ThVideoPlayerUtils;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.ui.view.AbLoopSeekBar;
import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBar;
import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

import java.util.ArrayList;
import java.util.Collections;

public final class BackgroundAudioPlayManager implements PlayerListener, PlaybackControls {
   public static final Logger LOG;
   /**
    * Application context, used to start the background service and to open the bookmark store.
    */
   @Nullable
   public final Context context;
   /**
    * Null when the cached controller was missing or not in background mode at construction; each
    * method that reads it checks for null first.
    */
   @Nullable
   public VideoPlayerController player;
   /**
    * While this is null, the callbacks and sync methods touch no widgets.
    */
   @Nullable
   public BackgroundPlaybackUi widgets;

   /**
    * Only a controller already flagged inBackground is kept and switched to audio-only mode.
    * Otherwise player stays null, so later calls only log.
    */
   public BackgroundAudioPlayManager(@Nullable Context context) {
      this.context = context.getApplicationContext();
      VideoPlayerController controller = PlayerCache.get().player;
      this.player = controller;
      if (controller != null && controller.inBackground) {
         controller.setBackgroundMode(true);
         LOG.debug("BackgroundAudioPlayManagerImpl: LocalPlayer set to background (audio-only) mode");
      } else {
         LOG.error("BackgroundAudioPlayManagerImpl: Controller is null or background play not enabled in Holder", (Throwable)null);
         this.player = null;
      }

   }

   /**
    * Without a controller nothing is registered and only an error is logged. Otherwise this object
    * is added both as UI-page callback and as lifecycle callback.
    */
   public final void registerCallback() {
      VideoPlayerController controller = this.player;
      if (controller == null) {
         LOG.error("registerCallback: Controller is null", (Throwable)null);
      } else {
         controller.addUiPageCallback(this);
         this.player.addPlaybackLifecycleCallback(this);
         LOG.debug("registerCallback: Callbacks added to Controller");
      }
   }

   /**
    * Acts only when a controller and context exist and the controller has left background mode. It
    * then sets the flag, re-enables audio-only mode and starts VideoBackgroundPlayService. If the
    * controller is already in background mode nothing happens, so repeated calls before each play
    * do no extra work.
    */
   public final void ensureBackgroundPlay() {
      VideoPlayerController controller = this.player;
      if (controller != null) {
         Context context = this.context;
         if (context != null && !controller.inBackground) {
            LOG.debug("ensureBackgroundPlayAndServiceBeforePlay: re-enabling background and starting service");
            VideoPlayerController current = this.player;
            // Both the flag and the mode are set; isPaused and the check above read only the flag.
            current.inBackground = true;
            current.setBackgroundMode(true);
            if (this.player != null) {
               context.startService(new Intent(context, VideoBackgroundPlayService.class));
               LOG.debug("startBackgroundAudioService: Service started");
               return;
            }

            LOG.error("startBackgroundAudioService: Controller or Context is null", (Throwable)null);
         }
      }

   }

   /**
    * Rebuilds the whole background UI from the controller. It needs both player and widgets,
    * otherwise it only logs.
    */
   public final void syncCurrentVideoState() {
      VideoPlayerController controller = this.player;
      if (controller != null && this.widgets != null) {
         // A duration of zero or less means the controller has no media info yet, so it is asked
         // to refresh before any values are read.
         if (controller.lastDuration <= 0L && controller.adapter != null) {
            controller.refreshState();
         }

         String title = this.player.currentName;
         // A null or empty title falls back to the adapter's name at currentIndex, but only when
         // the index is in 0..count-1. For index 5 with 5 items the title stays empty and the
         // title bar keeps its old text.
         if (title == null || title.isEmpty()) {
            VideoPlayerController current = this.player;
            CastingAdapter adapter = current.adapter;
            if (adapter != null) {
               int index = current.currentIndex;
               if (index >= 0 && index < adapter.getCount()) {
                  title = adapter.getName(index);
               }
            }
         }

         if (title != null && !title.isEmpty()) {
            BackgroundPlaybackUi holder = this.widgets;
            if (holder.titleBar != null && !title.isEmpty()) {
               holder.titleBar.setTitle(title);
            }
         }

         VideoPlayerController current = this.player;
         CastingAdapter adapter = current.adapter;
         if (adapter != null) {
            int index = current.currentIndex;
            // Only negative indexes are skipped here; the adapter count is passed along with the
            // index.
            if (index >= 0) {
               this.widgets.updateVideoIndex(index, adapter.getCount());
            }
         }

         this.syncWidgets(this.widgets);
         // Only PlayState.Pause shows as paused; every other state shows as playing.
         boolean paused = this.player.playbackState == PlayState.Pause;
         this.widgets.setPaused(paused);
         this.widgets.updateVisibility();
         LOG.debug("syncCurrentVideoState: State synced - title=" + title + ", index=" + this.player.currentIndex);
      } else {
         LOG.debug("syncCurrentVideoState: Controller or Widgets is null");
      }

   }

   /**
    * Null or empty titles are ignored, so a blank update never clears the shown title.
    */
   @Override
   public final void onTitleChanged(String title) {
      LOG.debug("onTitleChanged: title=" + title);
      BackgroundPlaybackUi holder = this.widgets;
      if (holder != null && holder.titleBar != null && title != null && !title.isEmpty()) {
         holder.titleBar.setTitle(title);
      }
   }

   @Override
   public final void onSourceChanged(@Nullable String source, boolean flag) {
   }

   /**
    * Any state other than Pause is shown as playing, and the play/pause button is refreshed right
    * after the flag is set.
    */
   @Override
   public final void onStateChanged(PlayState state, boolean fromUser) {
      LOG.debug("onVideoPlayStateChanged: state=" + state + ", fromUser=" + fromUser);
      BackgroundPlaybackUi holder = this.widgets;
      if (holder != null) {
         holder.setPaused(state == PlayState.Pause);
         this.widgets.updatePlayPauseButton();
      }
   }

   /**
    * Only the index display changes here. Without a controller or adapter the count is unknown,
    * and nothing is updated.
    */
   @Override
   public final void onVideoSelected(int index) {
      LOG.debug("onVideoOpened: index=" + index);
      BackgroundPlaybackUi holder = this.widgets;
      if (holder != null) {
         VideoPlayerController controller = this.player;
         if (controller != null) {
            CastingAdapter adapter = controller.adapter;
            if (adapter != null) {
               holder.updateVideoIndex(index, adapter.getCount());
            }
         }
      }

   }

   @Override
   public final void onRepeatModeChanged(RepeatMode repeatMode) {
      LOG.debug("onVideoPlayRepeatModeChanged: mode=" + repeatMode);
      if (this.widgets != null) {
         this.widgets.updateRepeatMode();
      }
   }

   @Override
   public final void onTrackChanged(PlayMode2 playMode) {
   }

   /**
    * Passes the new duration straight to the widgets; the progress bars are recomputed only in
    * syncWidgets.
    */
   @Override
   public final void onDurationChanged(long duration) {
      LOG.debug("onGetDuration: duration=" + duration);
      if (this.widgets != null) {
         this.widgets.updateDuration(duration);
      }
   }

   /**
    * Runs for each position update and, unlike most callbacks here, does not log.
    */
   @Override
   public final void onPositionChanged(long position, boolean flag) {
      if (this.widgets != null) {
         this.widgets.updatePosition(position, flag);
      }
   }

   /**
    * Once media is ready the full widget sync runs, so duration, bookmarks and the loop bar match
    * the new item.
    */
   @Override
   public final void onReadyChanged(boolean playFromLastPosition) {
      LOG.debug("onVideoLoaded: playFromLastPosition=" + playFromLastPosition);
      if (this.widgets != null) {
         this.syncWidgets(this.widgets);
      }
   }

   @Override
   public final void onBufferChanged(int percent) {
   }

   @Override
   public final void pause() {
   }

   @Override
   public final void resume() {
   }

   /**
    * Only logs the closed and next indexes; no widget is touched.
    */
   @Override
   public final void setProgress(int closedIndex, int nextIndex) {
      StringBuilder builder = new StringBuilder("actionBeforeOpenNextVideo: closed=");
      builder.append(closedIndex);
      builder.append(", next=");
      builder.append(nextIndex);
      LOG.debug(builder.toString());
   }

   /**
    * Only the control widgets are refreshed; player state is not read.
    */
   @Override
   public final void onRelease() {
      if (this.widgets != null) {
         this.widgets.updateControls();
      }

   }

   /**
    * Logs the index and error code at error level with no throwable; the UI is not updated.
    */
   @Override
   public final void onIndexChanged(int videoIndex, int errorCode) {
      Logger log = LOG;
      StringBuilder builder = new StringBuilder("onVideoPlayError: videoIndex=");
      builder.append(videoIndex);
      builder.append(", errorCode=");
      builder.append(errorCode);
      log.error(builder.toString(), (Throwable)null);
   }

   @Override
   public final void onVideoLoaded(int index) {
      LOG.debug("onVideoClosed: index=" + index);
   }

   /**
    * For logging, a null speed is shown as the text null. The widget speed is read from
    * AppPreferences, not from the argument, so the saved preference is what gets displayed.
    */
   @Override
   public final void onPlaySpeedChanged(PlaySpeed playSpeed) {
      StringBuilder builder = new StringBuilder("onPlaySpeedChanged: playSpeed=");
      String label;
      if (playSpeed != null) {
         label = playSpeed.label;
      } else {
         label = "null";
      }

      builder.append(label);
      LOG.debug(builder.toString());
      if (this.widgets != null) {
         BackgroundPlaybackUi holder = this.widgets;
         float speed = AppPreferences.getPlaySpeed(holder.rootView.getContext()).value;
         holder.updatePlaySpeed(speed);
      }

   }

   /**
    * Always returns false and ignores the action.
    */
   @Override
   public final boolean seekTo(int action) {
      return false;
   }

   /**
    * The mute highlight follows the current volume of stream type 3 rather than the muted
    * argument. A volume of zero means highlighted.
    */
   @Override
   public final void onCompletionChanged(boolean muted) {
      LOG.debug("onVolumeChanged: isMuted=" + muted);
      if (this.widgets != null && this.widgets.muteButton != null) {
         AudioManager audioManager = (AudioManager)this.widgets.rootView.getContext().getSystemService(Context.AUDIO_SERVICE);
         boolean silent;
         if (audioManager != null && audioManager.getStreamVolume(3) == 0) {
            silent = true;
         } else {
            silent = false;
         }

         this.widgets.muteButton.setHighlighted(silent);
      }

   }

   /**
    * True only when a controller exists, is flagged inBackground and is in PlayState.Pause. A null
    * or foreground controller reports not paused.
    */
   @Override
   public final boolean isPaused() {
      VideoPlayerController controller = this.player;
      boolean paused;
      if (controller != null && controller.inBackground && controller.playbackState == PlayState.Pause) {
         paused = true;
      } else {
         paused = false;
      }

      return paused;
   }

   /**
    * Pushes controller state into the holder in a fixed order: timing, play/pause, speed, repeat,
    * mute, then the button, control and indicator refreshes, then bookmarks, then the A-B loop
    * bar. A null holder or player leaves everything unchanged.
    */
   public final void syncWidgets(@Nullable BackgroundPlaybackUi holder) {
      if (holder != null) {
         View rootView = holder.rootView;
         // This list belongs to the holder and is refilled in place, so both seek bars keep
         // pointing at the same list object.
         ArrayList bookmarks = holder.bookmarks;
         VideoPlayerController controller = this.player;
         if (controller != null) {
            holder.updateDuration(controller.lastDuration);
            holder.updatePosition(this.player.lastPosition, false);
            holder.updatePlayPauseButton();
            holder.updatePlaySpeed(AppPreferences.getPlaySpeed(rootView.getContext()).value);
            holder.updateRepeatMode();
            RippleButtonView muteButton = holder.muteButton;
            if (muteButton != null) {
               AudioManager audioManager = (AudioManager)rootView.getContext().getSystemService(Context.AUDIO_SERVICE);
               boolean silent;
               if (audioManager != null && audioManager.getStreamVolume(3) == 0) {
                  silent = true;
               } else {
                  silent = false;
               }

               muteButton.setHighlighted(silent);
            }

            holder.updateButtons();
            holder.updateControls();
            holder.updateIndicators();
            VideoPlayerController current = this.player;
            if (current != null) {
               CastingAdapter adapter = current.adapter;
               if (adapter != null) {
                  int index = current.currentIndex;
                  if (index >= 0 && index < adapter.getCount()) {
                     Uri uri = adapter.getUri(index);
                     if (uri != null) {
                        String path;
                        if ("file".equals(uri.getScheme())) {
                           path = uri.getPath();
                        } else {
                           path = uri.toString();
                        }

                        if (path != null) {
                           // A failing query is logged and skipped. The seek bars then keep their
                           // old bookmarks, and the rest of the sync still runs.
                           try {
                              ArrayList loaded = (new BookmarkStore(this.context)).query(path);
                              // The store's result is copied before sorting, so the returned list
                              // itself is not reordered. The sort is by markPosition, ascending.
                              ArrayList sorted = new ArrayList(loaded);
                              Collections.sort(sorted, new BookmarkTimeComparator());
                              bookmarks.clear();
                              bookmarks.addAll(sorted);
                              BookmarkSeekBar bookmarkSeekBar = holder.bookmarkSeekBar;
                              if (bookmarkSeekBar != null) {
                                 bookmarkSeekBar.setBookmarks(bookmarks);
                              }

                              AbLoopSeekBar abLoopSeekBar = holder.abLoopSeekBar;
                              if (abLoopSeekBar != null) {
                                 abLoopSeekBar.setBookmarks(bookmarks);
                              }
                           } catch (Exception e) {
                              LOG.error("loadAndSyncBookmarks error", e);
                           }
                        }
                     }
                  }
               }
            }

            // The pending start and end are copied into the holder even when negative. The loop
            // bar is shown only when both are zero or more.
            VideoPlayerController latest = this.player;
            long loopStart = latest.pendingStartPosition;
            long loopEnd = latest.pendingEndPosition;
            holder.abLoopStart = loopStart;
            holder.abLoopEnd = loopEnd;
            // A valid A-B range shows the loop seek bar instead of the bookmark seek bar
            if (loopStart >= 0L && loopEnd >= 0L) {
               long duration = holder.duration;
               if (duration > 0L) {
                  long position = holder.position;
                  if (position >= 0L && holder.abLoopSeekBar != null) {
                     // Progress is the clamped seconds value capped at the bar's max. For example,
                     // 150 with a max of 120 gives 120, and a bar whose max is not above 0 gets 0.
                     int progress = ThVideoPlayerUtils.getClampedSeconds(position, duration);
                     int max = holder.abLoopSeekBar.getMax();
                     AbLoopSeekBar loopBar = holder.abLoopSeekBar;
                     if (max > 0) {
                        progress = Math.min(progress, max);
                     } else {
                        progress = 0;
                     }

                     loopBar.setProgress(progress);
                  }
               }

               View loopView = holder.abLoopSeekBar;
               if (loopView != null) {
                  loopView.setVisibility(View.VISIBLE);
               }

               View bookmarkView = holder.bookmarkSeekBar;
               if (bookmarkView != null) {
                  bookmarkView.setVisibility(View.GONE);
               }
            } else {
               // Without a full A-B range the bookmark bar is shown instead, and its progress
               // follows the same capping rule.
               long duration = holder.duration;
               if (duration > 0L) {
                  long position = holder.position;
                  if (position >= 0L && holder.bookmarkSeekBar != null) {
                     int progress = ThVideoPlayerUtils.getClampedSeconds(position, duration);
                     int max = holder.bookmarkSeekBar.getMax();
                     BookmarkSeekBar bookmarkBar = holder.bookmarkSeekBar;
                     if (max > 0) {
                        progress = Math.min(progress, max);
                     } else {
                        progress = 0;
                     }

                     bookmarkBar.setProgress(progress);
                  }
               }

               View loopView = holder.abLoopSeekBar;
               if (loopView != null) {
                  loopView.setVisibility(View.GONE);
               }

               View bookmarkView = holder.bookmarkSeekBar;
               if (bookmarkView != null) {
                  bookmarkView.setVisibility(View.VISIBLE);
               }
            }

            // The loop bar always gets the current range and bookmarks and is invalidated to
            // redraw, even while it is hidden.
            AbLoopSeekBar abLoopSeekBar = holder.abLoopSeekBar;
            if (abLoopSeekBar != null) {
               abLoopSeekBar.loopStart = loopStart;
               abLoopSeekBar.loopEnd = loopEnd;
               abLoopSeekBar.invalidate();
               holder.abLoopSeekBar.setBookmarks(bookmarks);
            }
         }
      }
   }

   static {
      LOG = new Logger("BackgroundAudioPlayManagerImpl");
   }
}
