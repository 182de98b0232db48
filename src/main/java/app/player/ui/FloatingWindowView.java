/*
 * Shows a video player in a movable overlay window added through the WindowManager, sized from the
 * video's aspect ratio and a Small, Medium or Large size class. play() turns a PlayRequest's
 * extras into a UriData list; on the first call, or after destroy() has cleared the manager,
 * setupPlayback builds the FloatingVideoPlayManagerImpl around the VideoPlayerController kept in
 * PlayerCache (reused or newly created), and later calls only swap the list and jump to the
 * requested index. show() adds the window and registers the manager's callbacks, so it has to
 * follow setup, and floatParams exists only after it. destroy() unregisters everything, removes
 * the window and then hands the controller on, keeps it in PlayerCache for background play, or
 * destroys it. returnToActivity() first saves the playlist and A-B loop points in Cache for the
 * activity it starts.
 */
package app.player.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.datastore.preferences.protobuf.x0_2;

import com.applovin.impl.r9_2;
import com.welvelix.thvideoplayer.model.UriData;

import app.cast.CastingAdapter;
import adapter.UriListAdapter;
import analytics.Analytics;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.floating.ABLoopController;
import app.floating.FloatingPlayerConfig;
import app.floating.FloatingVideoPlayManagerImpl;
import app.floating.FloatingWindowHolder;
import app.module.Logger;
import logtext.LogBuilder;
import playback.PlayRequest;
import app.model.PlayState;
import app.model.RepeatMode;
import playback.SizeClass;
import app.video.LocalVideoPlayer;
import app.video.PlaylistOrder;
import app.settings.AppPreferences;
import text.StringConcat;
import app.util2.Cache;
import app.util2.DensityUtil;
import app.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;

import social.media.downloader.video.picture.saver.R;

/**
 * Inflating the layout with this view as root attaches it directly, so rootView and the view added
 * to the WindowManager are the same hierarchy.
 */
public class FloatingWindowView extends FrameLayout {
    public static final Logger LOG = new Logger("FloatingWindowView");
    public final View rootView;


    /**
     * Must be assigned before the first setupPlayback that creates the manager and before
     * returnToActivity, since both read it without a null check.
     */
    public FloatingPlayerConfig savedState;
    /**
     * Passed as playWhenReady to the LocalVideoPlayer created in setupPlayback; the constructor
     * leaves it true.
     */
    public boolean autoPlay;


    public final Context context;
    public final WindowManager windowManager;


    /**
     * Created by show(); until then clampToScreen, moveBy and onConfigurationChanged have no
     * params to work on.
     */
    public WindowManager.LayoutParams floatParams;


    /**
     * Picks the target box in calculateDimensions and the minimum width in enforceMinSize; the
     * constructor starts it at Medium.
     */
    public SizeClass sizeClass;


    /**
     * Captured in the constructor and refreshed in onConfigurationChanged; compared against dpToPx
     * results, so treated as pixels.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Window size in pixels, written by calculateDimensions, enforceMinSize and fitToScreen and
     * copied into floatParams by getFloatLayoutParams.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Zero means the video size is unknown: calculateDimensions then uses a fixed default box,
     * while enforceMinSize and fitToScreen return without changes.
     */
    public int videoWidth;
    public int videoHeight;


    /**
     * Set by setupPlayback. play() runs the full setup when this or playManager is null, and
     * otherwise casts it to UriListAdapter to swap its list.
     */
    public CastingAdapter adapter;
    public Bundle extras;
    /**
     * Null before the first setupPlayback and again after destroy(); most methods check it before
     * touching the player.
     */
    public FloatingVideoPlayManagerImpl playManager;


    /**
     * Only builds the view and measures the screen; nothing is shown until show(), and no player
     * exists until setupPlayback runs.
     */
    public FloatingWindowView(Context context) {
        super(context);
        autoPlay = true;
        initialized = true;


        this.context = context;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.th_floating_window_layout, this);
        // Kept for the whole life of the view: addView in show, updateViewLayout on moves and
        // rotation, removeView in destroy.
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);


        sizeClass = SizeClass.Medium;
        // The screen size is read once here; only onConfigurationChanged updates it later.
        Point mScreenSize = ScreenUtils.getScreenSize(this.context);
        screenWidth = mScreenSize.x;
        screenHeight = mScreenSize.y;
    }


    /**
     * Builds the overlay params: window size from calculateDimensions, placed 30 dp from the left
     * and with its bottom edge 30 dp above the screen bottom. Example at a density of 3 with a
     * 2000 px screen and a 506 px high window: x = 90, y = 2000 - 506 - 90 = 1404.
     */
    private WindowManager.LayoutParams getFloatLayoutParams() {
        WindowManager.LayoutParams mft = new WindowManager.LayoutParams();
        // Apps on Android O and later must use TYPE_APPLICATION_OVERLAY for such windows, so the
        // type is chosen by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mft.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mft.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window never takes key focus, lets touches outside it pass to the windows behind,
        // and is told about those outside touches.
        mft.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        mft.dimAmount = 0.0f;
        mft.format = PixelFormat.TRANSLUCENT;

        // Run first so viewWidth and viewHeight reflect the current video size before they are
        // copied into the params.
        calculateDimensions();
        mft.width = viewWidth;
        mft.height = viewHeight;
        // With top-start gravity, x and y are offsets from the top-left corner, which is what
        // clampToScreen's bounds assume.
        mft.gravity = Gravity.TOP | Gravity.START;
        mft.x = DensityUtil.dpToPx(30);
        mft.y = ScreenUtils.getScreenSize(context).y - mft.height - DensityUtil.dpToPx(30);
        return mft;
    }


    /**
     * Fits the window into a size-class box and derives the other side from the video aspect
     * ratio. Example at density 3, Medium, 1920x1080 video, 1080 px wide screen: ratio 1.777,
     * width = min(1080, 900) = 900, height = (int)(900 / 1.777) = 506. A 1080x1920 video instead
     * gets height 900 and width 506.
     */
    public final void calculateDimensions() {
        LogBuilder.appendAndLog(new StringBuilder("mScreenWidth in calculateDimen: "), screenWidth, LOG);

        // Unknown video size: a 300 x 168.75 dp box, which is 16:9.
        if (videoWidth == 0 || videoHeight == 0) {
            viewWidth = DensityUtil.dpToPx(300);
            viewHeight = DensityUtil.dpToPx(168.75f);
            return;
        }

        float videoAspectRatio = (float) videoWidth * 1.0f / (float) videoHeight;

        SizeClass medium = SizeClass.Medium;
        SizeClass large = SizeClass.Large;

        // Landscape: width is chosen from the size class and capped by the screen width, then
        // height follows; the int cast truncates.
        if (videoAspectRatio > 1.0F) {
            if (sizeClass == large) {
                viewWidth = Math.min(screenWidth, DensityUtil.dpToPx(400));
            } else if (sizeClass == medium) {
                viewWidth = Math.min(screenWidth, DensityUtil.dpToPx(300));
            } else {
                viewWidth = Math.min(screenWidth, DensityUtil.dpToPx(200));
            }
            viewHeight = (int) (viewWidth / videoAspectRatio);
        } else if (videoAspectRatio < 1.0F) {

            // Portrait: height is chosen from the size class and capped by the screen height, then
            // width follows the ratio.
            if (sizeClass == large) {
                viewHeight = Math.min(screenHeight, DensityUtil.dpToPx(350));
            } else if (sizeClass == medium) {
                viewHeight = Math.min(screenHeight, DensityUtil.dpToPx(300));
            } else {
                viewHeight = Math.min(screenHeight, DensityUtil.dpToPx(250));
            }
            viewWidth = (int) (viewHeight * videoAspectRatio);
        } else {
            // Square video: both sides get the same value, capped by the screen height.
            if (sizeClass == large) {
                viewWidth = viewHeight = Math.min(screenHeight, DensityUtil.dpToPx(300));
            } else if (sizeClass == medium) {
                viewWidth = viewHeight = Math.min(screenHeight, DensityUtil.dpToPx(250));
            } else {
                viewWidth = viewHeight = Math.min(screenHeight, DensityUtil.dpToPx(200));
            }
        }
    }


    /**
     * Keeps the window inside the screen. The upper bound is checked after the zero bound, so a
     * window larger than the screen ends at a negative offset: screen 1080, window 1200 gives x =
     * -120.
     */
    public final void clampToScreen() {
        if (floatParams.x < 0) floatParams.x = 0;
        if (floatParams.x > screenWidth - viewWidth) floatParams.x = screenWidth - viewWidth;
        if (floatParams.y < 0) floatParams.y = 0;
        if (floatParams.y > screenHeight - viewHeight) floatParams.y = screenHeight - viewHeight;
    }


    // Удерживает позицию окна в пределах экрана
    public static void clampPosition(FloatingWindowView view) {
        // Same bounds as clampToScreen, applied to the given view's params, so an oversized window
        // likewise ends at a negative offset.
        WindowManager.LayoutParams params = view.floatParams;
        if (params.x < 0) params.x = 0;
        if (params.x > view.screenWidth - view.viewWidth) params.x = view.screenWidth - view.viewWidth;
        if (params.y < 0) params.y = 0;
        if (params.y > view.screenHeight - view.viewHeight) params.y = view.screenHeight - view.viewHeight;
    }


    /**
     * Widens only portrait videos whose window is narrower than the class minimum (165, 180 or 210
     * dp) and rescales the height to keep the ratio. Example at density 2, Small, 720x1280 video,
     * width 300 px: width becomes 330, height (int)(330 * 1280 / 720) = 586. Landscape and square
     * videos are left unchanged.
     */
    public static void enforceMinSize(FloatingWindowView view) {
        // Skipped for an unknown size because the height ratio below divides by videoWidth.
        if (view.videoWidth == 0 || view.videoHeight == 0) return;

        if (view.sizeClass == SizeClass.Small && view.viewWidth < DensityUtil.dpToPx(165)) {
            if (view.videoWidth < view.videoHeight) {
                view.viewWidth = DensityUtil.dpToPx(165);
                view.viewHeight = (int) (view.viewWidth * ((float) view.videoHeight / (float) view.videoWidth));
            }
        }
        if (view.sizeClass == SizeClass.Medium && view.viewWidth < DensityUtil.dpToPx(180)) {
            if (view.videoWidth < view.videoHeight) {
                view.viewWidth = DensityUtil.dpToPx(180);
                view.viewHeight = (int) (view.viewWidth * ((float) view.videoHeight / (float) view.videoWidth));
            }
        }
        if (view.sizeClass == SizeClass.Large && view.viewWidth < DensityUtil.dpToPx(210)) {
            if (view.videoWidth < view.videoHeight) {
                view.viewWidth = DensityUtil.dpToPx(210);
                view.viewHeight = (int) (view.viewWidth * ((float) view.videoHeight / (float) view.videoWidth));
            }
        }
    }


    /**
     * Enforces a minimum size, then shrinks the window to fit the screen while keeping the aspect
     * ratio. Example at density 3 with a 1920x1080 video and height 300: the 360 px minimum height
     * applies and width becomes (int)(360 * 1.777) = 640.
     */
    public static void fitToScreen(FloatingWindowView view) {
        if (view.videoWidth == 0 || view.videoHeight == 0) return;


        final float videoAspectRatio = (float) view.videoWidth / (float) view.videoHeight;


        // Portrait and square windows are held to a minimum width, landscape ones to a minimum
        // height.
        final int minWidthPixels = DensityUtil.dpToPx(220);
        final int minHeightPixels = DensityUtil.dpToPx(120);

        // Достигли минимальных размеров — больше не уменьшаем.
        // Для portrait ограничиваем по минимальной ШИРИНЕ, для landscape — по минимальной ВЫСОТЕ.
        if (view.videoWidth <= view.videoHeight) {
            // Portrait или square видео: ограничиваем по ширине
            if (view.viewWidth < minWidthPixels) {
                view.viewWidth = minWidthPixels;
                view.viewHeight = (int) (view.viewWidth * ((float) view.videoHeight / (float) view.videoWidth));
            }
        } else {
            // Landscape видео: ограничиваем по высоте
            if (view.viewHeight < minHeightPixels) {
                view.viewHeight = minHeightPixels;
                view.viewWidth = (int) (view.viewHeight * videoAspectRatio);
            }
        }

        // Если окно выше экрана — привести к высоте экрана
        if (view.viewHeight > view.screenHeight) {
            view.viewHeight = view.screenHeight;
            view.viewWidth = (int) (view.viewHeight * videoAspectRatio);
        }

        // Если окно шире экрана — привести к ширине экрана
        if (view.viewWidth > view.screenWidth) {
            view.viewWidth = view.screenWidth;
            view.viewHeight = (int) (view.viewWidth / videoAspectRatio);
        }
    }


    /**
     * Returns -1 with no manager, 0 when the manager has no controller, and otherwise the
     * controller's current index.
     */
    public int getCurrentVideoIndex() {
        if (playManager == null) return -1;

        VideoPlayerController controller = playManager.player;
        if (controller != null) {
            return controller.currentIndex;
        }
        return 0;
    }


    public final CastingAdapter getAdapter() {
        return adapter;
    }


    /**
     * Binds the adapter and starts playback at startIndex. A negative index or an empty adapter
     * destroys the window and returns false. On the first call it builds the manager: A-B points
     * restored from Cache, the PlayerCache controller reused or created, a new LocalVideoPlayer in
     * the video layout, and repeat mode, adapter, index and sleep timer applied. Later calls only
     * rebind the existing controller. Both paths then clear A-B points when the index changed,
     * play the index, show the controls and hand the extras to the cached controller.
     */
    public final boolean setupPlayback(@NonNull CastingAdapter adapter, Bundle extras, int startIndex) {

        this.adapter = adapter;
        this.extras = extras;
        // Stays -1 on the first-setup path, so A-B points just restored from Cache are not cleared
        // below.
        int previousIndex = -1;

        if (startIndex >= 0) {

            int videoCount = adapter.getCount();
            if (videoCount > 0) {
                if (playManager == null) {
                    ABLoopController loopController = new ABLoopController(context, this);
                    // Read before anything is created; applied to the controller once it exists.
                    RepeatMode repeatMode = AppPreferences.getRepeatMode(context);
                    Cache.getInstance().get("playing_index_manager");
                    // Restored only when both points are present and non-negative, so the -1
                    // values written when a loop is cleared mean no loop.
                    Long pointA = (Long) Cache.getInstance().get("ab_loop_point_a");
                    Long pointB = (Long) Cache.getInstance().get("ab_loop_point_b");
                    if (pointA != null && pointB != null && pointA >= 0L && pointB >= 0L) {
                        long pointAValue = pointA;
                        long pointBValue = pointB;
                        loopController.pointA = pointAValue;
                        loopController.pointB = pointBValue;
                        ABLoopController.LOG.debug(x0_2.d(pointAValue,
                                "AB loop set in floating window: A=", "ms, B=").append(pointBValue).append("ms").toString());
                        LOG.debug("Restored AB loop in floating window: A=" + pointA + "ms, B=" + pointB + "ms");
                    }
                    playManager = new FloatingVideoPlayManagerImpl(context);
                    RelativeLayout videoLayout = (RelativeLayout) findViewById(R.id.fw_rl_video_view);
                    FloatingVideoPlayManagerImpl newManager = playManager;
                    boolean playWhenReady = autoPlay;
                    Logger managerLog = FloatingVideoPlayManagerImpl.LOG;
                    Context managerContext = newManager.context;
                    // An existing controller in PlayerCache is reused so its playlist and state
                    // survive; its old LocalVideoPlayer is released before a new one is attached
                    // to this window's layout.
                    if ((newManager.player = PlayerCache.get().player) != null) {
                        managerLog.debug("init: Reusing Controller from Holder");
                        LocalVideoPlayer oldPlayer = newManager.player.localPlayer;
                        if (oldPlayer != null) {
                            managerLog.debug("init: Releasing old LocalVideoPlayer before creating new one for floating window");
                            oldPlayer.release2(null);
                        }
                        newManager.player.attachPlayers(new LocalVideoPlayer(managerContext, videoLayout, playWhenReady), null);
                    } else {
                        // A new controller is stored in PlayerCache so destroy() and the target
                        // activity can find it later.
                        managerLog.debug("init: No Controller in Holder, creating new one");
                        (newManager.player = new VideoPlayerController(managerContext))
                                .attachPlayers(new LocalVideoPlayer(managerContext, videoLayout, playWhenReady), null);
                        PlayerCache holder = PlayerCache.get();
                        if ((holder.player = newManager.player) == null) {
                            holder.playerClass = null;
                        }
                    }
                    // The loop controller becomes the manager's playerView; its volume receiver
                    // registered below is unregistered again in destroy().
                    newManager.playerView = loopController;
                    loopController.ref = newManager.sizeToggler;
                    loopController.setup();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    loopController.context.registerReceiver(loopController.volumeReceiver, filter);
                    View controlsView = loopController.controlsView;
                    if (controlsView != null) {
                        controlsView.post(new r9_2(loopController, 1));
                    }
                    // Gives the manager a back reference to this window and its context.
                    playManager.floatingViewHolder = new ContextRef(context, this);
                    VideoPlayerController controller = playManager.player;
                    if (controller != null) {
                        controller.setRepeatMode(repeatMode);
                    }
                    controller = playManager.player;
                    if (controller != null) {
                        controller.setAdapter(this.adapter);
                    }
                    int itemCount = this.adapter.getCount();
                    controller = playManager.player;
                    if (controller != null) {
                        PlaylistOrder playlist = controller.playlist;
                        if (playlist != null) {
                            // Playlist position and size are set before currentIndex, and playback
                            // starts only later through playIndex.
                            playlist.index = startIndex;
                            playlist.setSize(itemCount);
                        }
                        controller.currentIndex = startIndex;
                    }
                    ABLoopController newLoopController = playManager.playerView;
                    if (newLoopController != null) {
                        newLoopController.refresh();
                    }
                    // The sleep timer is restored from savedState. The enabled flag is also stored
                    // in pausedByUser, which returnToActivity reads back when there is no
                    // controller.
                    int sleepTimerDuration = savedState.sleepTimerDuration;
                    long sleepTimerTriggerAt = savedState.sleepTimerTriggerAt;
                    boolean sleepTimerEnabled = playManager.pausedByUser = savedState.sleepTimerEnabled;
                    controller = playManager.player;
                    if (controller != null) {
                        if (!sleepTimerEnabled) {
                            controller.cancelSleepTimer();
                        } else {
                            controller.setSleepTimerDuration(sleepTimerDuration);
                            playManager.player.setSleepTimerTriggerAtMillis(sleepTimerTriggerAt);
                        }
                    }
                } else {

                    // An existing manager: the old index is captured before the adapter is swapped
                    // so the A-B check below can compare old and new positions.
                    VideoPlayerController controller = playManager.player;
                    if (controller != null) {
                        previousIndex = controller.currentIndex;
                        controller.setAdapter(adapter);
                    }
                    controller = playManager.player;
                    if (controller != null) {
                        PlaylistOrder playlist = controller.playlist;
                        if (playlist != null) {
                            playlist.index = startIndex;
                            playlist.setSize(videoCount);
                        }
                        controller.currentIndex = startIndex;
                    }
                    ABLoopController loopController = playManager.playerView;
                    if (loopController != null) {
                        loopController.refresh();
                    }
                }
            } else {
                destroy();
                return false;
            }
        } else {
            destroy();
            return false;
        }
        if (playManager == null) {
            LOG.error("Init floating window view but mVideoPlayManager == null", null);
            return false;
        }


        // Сбрасываем A-B точки при переключении на другое видео
        ABLoopController loopController = playManager.playerView;
        if (loopController != null) {
            VideoPlayerController currentController = playManager.player;
            // Equal to previousIndex, which is -1 on first setup. Example: previous 2, start 5, so
            // both points and their Cache entries become -1 and a later setup won't restore them.
            int currentIndex = (currentController != null) ? previousIndex : -1;
            if (currentIndex >= 0 && currentIndex != startIndex) {
                Long cleared = -1L;
                loopController.pointA = -1L;
                loopController.pointB = -1L;
                Cache.getInstance().put(cleared, "ab_loop_point_a");
                Cache.getInstance().put(cleared, "ab_loop_point_b");
                ABLoopController.LOG.debug("AB loop cleared in floating window");
                FloatingVideoPlayManagerImpl.LOG.debug(StringConcat.concatTwoInts(currentIndex, startIndex,
                        "Video switched from index ", " to ", ", AB loop cleared"));
            }
        }


        VideoPlayerController targetController = playManager.player;
        if (targetController != null) {
            // Playback starts here, after adapter, playlist and A-B state are in place.
            targetController.playIndex(startIndex);
        }


        if (playManager != null) {
            playManager.setControlsVisible(true);
        }


        // The extras go to the controller held in PlayerCache, which is where a reused or newly
        // created controller is kept.
        PlayerCache activityHolder =
                PlayerCache.get();
        VideoPlayerController controller = activityHolder.player;
        if (controller != null) {
            controller.savedState = extras;
        }

        return true;
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point screenSize = ScreenUtils.getScreenSize(context);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        clampToScreen();
        windowManager.updateViewLayout(FloatingWindowView.this, floatParams);
    }


    /**
     * This initializer runs before the constructor body, which then sets the field to true, so
     * every constructed view reports true.
     */
    public boolean initialized = false;


    /**
     * Plays the request's videos. A missing extras bundle or an empty list destroys the window and
     * returns false. When the adapter or the manager is missing, which is also the case after
     * destroy(), the full setupPlayback runs; otherwise the list is swapped into the existing
     * adapter. Example: three items with request index -1 start at index 0.
     */
    public boolean play(PlayRequest mPlayRequest) {


        Bundle mExtras = mPlayRequest.extras;
        if (mExtras == null) {
            destroy();
            LOG.debug("No intentExtrasBundle set");
            return false;
        }

        // "url_data_list" takes priority; a single "url_data" entry is used only when the list is
        // missing or empty.
        ArrayList<UriData> uriDataList =
                mExtras.getParcelableArrayList("url_data_list");
        if (uriDataList == null || uriDataList.isEmpty()) {
            UriData uriData = mExtras.getParcelable("url_data");
            if (uriData != null) {
                uriDataList = new ArrayList<>(Collections.singletonList(uriData));
            }
        }
        int startIndex = mPlayRequest.currentIndex;
        if (startIndex < 0) {
            startIndex = 0;
        }
        if (uriDataList == null || uriDataList.isEmpty()) {
            destroy();
            LOG.debug("No ARGUMENT_KEY_URI_DATA_LIST or ARGUMENT_KEY_URI_DATA set");
            return false;
        }

        if (getAdapter() == null || playManager == null) {


            return setupPlayback(new UriListAdapter(uriDataList), mExtras, startIndex);
        }


        ((UriListAdapter) getAdapter()).uriDataList = uriDataList;
        // The adapter's list has just been replaced in place, so the controller sees the new items
        // through the same adapter object; the playlist is resized to match, e.g. to 4 for a
        // four-item list.
        if (playManager.player != null && playManager.player.playlist != null) {
            playManager.player.playlist.setSize(uriDataList.size());
        }


        if (playManager != null) {


            // Сбрасываем A-B точки при переключении на другое видео
            ABLoopController loopController = playManager.playerView;
            if (loopController != null) {
                VideoPlayerController currentController = playManager.player;
                // Here the live current index is compared, unlike setupPlayback, which compares
                // the index captured before rebinding.
                int currentIndex = (currentController != null) ? currentController.currentIndex : -1;
                if (currentIndex >= 0 && currentIndex != startIndex) {
                    Long cleared = -1L;
                    loopController.pointA = -1L;
                    loopController.pointB = -1L;
                    Cache.getInstance().put(cleared, "ab_loop_point_a");
                    Cache.getInstance().put(cleared, "ab_loop_point_b");
                    ABLoopController.LOG.debug("AB loop cleared in floating window");
                    FloatingVideoPlayManagerImpl.LOG.debug(StringConcat.concatTwoInts(currentIndex, startIndex,
                            "Video switched from index ", " to ", ", AB loop cleared"));
                }
            }


            VideoPlayerController targetController = playManager.player;
            if (targetController != null) {
                targetController.playIndex(startIndex);
            }
        }
        return true;
    }


    /**
     * Hands playback back to savedState.targetActivity. The playlist and A-B points go into Cache
     * first because destroy() drops the manager. The intent carries the saved extras, a return
     * flag, the index, the item id and the sleep-timer state. Setting visible before destroy()
     * leaves the controller untouched so the activity can take it over from PlayerCache.
     */
    public final void returnToActivity() {
        // Проверка: Если свернутое окно не инициализировано — ничего не делаем.
        if (playManager == null) {
            return;
        }

        // Кэшируем PlaylistOrder в Cache ПЕРЕД destroy()
        PlayerCache holder = PlayerCache.get();
        VideoPlayerController controller = holder.player;
        // Taken from the controller in PlayerCache; a null is stored when there is no controller.
        PlaylistOrder playingIndexManager =
                (controller != null) ? controller.playlist : null;
        Cache.getInstance().put(playingIndexManager, "playing_index_manager");

        // Кэшируем A-B точки ПЕРЕД destroy()
        if (playManager.playerView != null) {

            // These can be -1 when the loop was cleared, which setupPlayback treats as no loop.
            long pointA = playManager.playerView.pointA;
            long pointB = playManager.playerView.pointB;
            Cache.getInstance().put(pointA, "ab_loop_point_a");
            Cache.getInstance().put(pointB, "ab_loop_point_b");
        }

        Class<?> targetActivity = savedState.targetActivity;
        final Intent intent = new Intent(context, targetActivity);
        LOG.debug("Activity is: " + savedState.targetActivity);

        if (savedState.extras != null) {
            intent.putExtras(savedState.extras);
        }

        // Flag to indicate we're returning from floating window
        intent.putExtra("from_floating_window", true);

        VideoPlayerController activeController = playManager.player;
        int currentIndex = (activeController != null) ? activeController.currentIndex : 0;
        // Falls back to 0 when there is no controller.
        intent.putExtra("current_index", currentIndex);


        intent.putExtra("current_id", getCurrentId());


        // Defaults to -1 values without a controller. Enabled means a pending trigger time or a
        // non-negative duration: time 0 with duration -1 gives false, duration 0 gives true. With
        // no controller, the flag stored in pausedByUser during setup is used.
        long sleepTimerTriggerAt = (activeController != null) ? activeController.sleepTimerTime : -1L;
        int sleepTimerDuration = (activeController != null) ? activeController.sleepTimerDuration : -1;
        boolean sleepTimerEnabled =
                (activeController != null && (activeController.sleepTimerTime > 0 ||
                        activeController.sleepTimerDuration >= 0))
                        || (activeController == null && playManager.pausedByUser);

        intent.putExtra("sleep_timer_trigger_at", sleepTimerTriggerAt);
        intent.putExtra("sleep_timer_duration", sleepTimerDuration);
        intent.putExtra("sleep_timer_enabled", sleepTimerEnabled);
        // The context here need not be an activity, and starting an activity from a non-activity
        // context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Makes destroy() take its hand-off branch: the controller is neither paused nor
        // destroyed, only detached from this manager.
        playManager.visible = true;
        destroy();

        AppPreferences.config
                .setBoolean(context, "is_showing_floating_window", false);
    }

    /**
     * Returns 0 with no manager, -1 when there is no adapter or the index lies outside it, and
     * otherwise the adapter's item id. Example: 3 items with index 3 gives -1. The controller's
     * adapter is used, not this view's field.
     */
    private long getCurrentId() {


        if (playManager == null) {
            return 0L;
        }


        VideoPlayerController activeController = playManager.player;
        int currentIndex = (activeController != null) ? activeController.currentIndex : 0;


        if (currentIndex >= 0) {
            VideoPlayerController controller2 = playManager.player;
            CastingAdapter adapter = (controller2 != null) ? controller2.adapter : null;
            if (adapter != null && adapter.getCount() > 0
                    && currentIndex <= adapter.getCount() - 1) {
                return adapter.getItemId(currentIndex);
            }
        }
        return -1;
    }

    /**
     * Закрывает это плавающее окно.
     */
    public final void destroy() {


        // Удаляем callback из старого Player (контроллера)

        if (playManager != null) {
            // Callbacks are removed first so the controller stops calling into this manager while
            // the window is torn down.
            Logger managerLog = FloatingVideoPlayManagerImpl.LOG;
            VideoPlayerController controller = playManager.player;
            if (controller == null) {
                managerLog.error("unregisterCallback: Controller is null", null);
            } else {
                controller.removeUiPageCallback(playManager);
                playManager.player.removePlaybackLifecycleCallback(playManager);
                managerLog.debug("unregisterCallback: Callbacks removed from Controller");
            }
        }

        // The view is removed only while attached, so destroy() before show() or a second
        // destroy() doesn't ask the WindowManager to remove a view it doesn't hold. The holder
        // reference set by show() is cleared with it.
        if (windowManager != null && isAttachedToWindow()) {
            windowManager.removeView(FloatingWindowView.this);


            FloatingWindowHolder.instance = null;
        }


        // Stops the manager's pending size-check and progress tasks and unregisters the volume
        // receiver from setupPlayback. The controller then takes one of three paths: handed over
        // (visible), kept in PlayerCache for background play, or paused, destroyed and taken out
        // of PlayerCache.
        if (playManager != null) {
            Logger managerLog = FloatingVideoPlayManagerImpl.LOG;
            Handler handler = playManager.handler;
            handler.removeCallbacks(playManager.videoSizeChecker);
            handler.removeCallbacks(playManager.progressUpdater);
            ABLoopController loopController = playManager.playerView;
            if (loopController != null) {
                loopController.context.unregisterReceiver(loopController.volumeReceiver);
            }
            VideoPlayerController controller = playManager.player;
            if (controller != null) {
                controller.removeUiPageCallback(playManager);
                playManager.player.removePlaybackLifecycleCallback(playManager);
                if (playManager.visible) {
                    managerLog.debug("destroy: Controller transferred to another Manager, skip destroy");
                } else {
                    VideoPlayerController current = playManager.player;
                    if (current.inBackground) {
                        PlayerCache holder = PlayerCache.get();
                        if ((holder.player = playManager.player) == null) {
                            holder.playerClass = null;
                        }
                        managerLog.debug("destroy: Background play enabled, unregister only (Controller put into Holder)");
                    } else {
                        // A failing pause is only logged so the controller is still destroyed and
                        // removed from PlayerCache.
                        try {
                            current.pausePlayback(true, false);
                        } catch (Exception e) {
                            managerLog.error("destroy: Error pausing controller", e);
                        }
                        playManager.player.destroy();
                        PlayerCache.get().take();
                        managerLog.debug("destroy: Background play not enabled, Controller destroyed and taken from Holder");
                    }
                }
                playManager.player = null;
            }
            // With the manager gone, play() runs the full setup again and getCurrentId and
            // returnToActivity see no player.
            playManager = null;
        }
    }


    /**
     * Marks the window as showing in preferences, builds floatParams, adds the window and
     * registers this view as the current floating window. When a manager exists it registers the
     * manager's callbacks, pushes the current play state to the loop controller and restarts
     * playback. Without a manager only the window is added.
     */
    public final void show() {
        AppPreferences.config
                .setBoolean(context, "is_showing_floating_window", true);
        floatParams = getFloatLayoutParams();
        windowManager.addView(FloatingWindowView.this, floatParams);

        Analytics.getInstance().sendEvent("float_window_play_success", null);
        FloatingWindowHolder.instance = FloatingWindowView.this;
        if (playManager != null) {
            Logger managerLog = FloatingVideoPlayManagerImpl.LOG;
            VideoPlayerController controller = playManager.player;
            if (controller == null) {
                managerLog.error("registerCallback: Controller is null", null);
                // The window stays added even though no callbacks were registered.
                return;
            }
            controller.addUiPageCallback(playManager);
            playManager.player.addPlaybackLifecycleCallback(playManager);
            managerLog.debug("registerCallback: Callbacks added to Controller");
            VideoPlayerController registered = playManager.player;
            if (registered != null) {
                ABLoopController loopController = playManager.playerView;
                if (loopController != null) {
                    // The loop controller's UI gets the current state before playback restarts.
                    PlayState state = registered.playbackState;
                    if (state != null) {
                        loopController.updatePlayState(state);
                    }
                    playManager.restartPlayback();
                }
            }
        }
    }


    /** The sleep timer ended playback: the window closes. */
    public final void pause() {
        // Goes through the same teardown as destroy(), so the controller's fate follows the rules
        // there.
        destroy();
    }

    /** Moves the window by a drag step, keeping it on the screen. */
    public final void moveBy(int dx, int dy) {
        // Example: x = 50 with dx = -80 gives -30, which clamping turns into 0. Requires show() to
        // have created floatParams.
        floatParams.x += dx;
        floatParams.y += dy;
        clampToScreen();
        windowManager.updateViewLayout(this, floatParams);
    }

    /**
     * An inner class, so besides the explicit owner it also keeps an implicit reference to the
     * enclosing window.
     */
    public final class ContextRef {
        public final FloatingWindowView owner;
        public final Context context;

        public ContextRef(Context context, FloatingWindowView view) {
            owner = view;
            this.context = context;
        }
    }
}
