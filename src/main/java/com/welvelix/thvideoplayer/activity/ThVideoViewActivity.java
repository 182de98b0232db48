/*
 * Runs full-screen video playback by hosting a single VideoFragment under the tag "VIDEO_FRAGMENT"
 * and looking it up by that tag for every operation. On first creation, onCreate hides the status
 * and navigation bars, paints the window black, copies the launch intent's extras into the
 * fragment's arguments under new keys, and adds the fragment. Most of the fragment's hooks call
 * back into the activity. The activity's overridable methods then reach the fragment's base
 * behaviour through helpers that call super, so a subclass can step into that round trip. While
 * casting, the volume keys change the cast device's volume instead of the phone's.
 */
package com.welvelix.thvideoplayer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.common.UriData;

import castvolume.VolumeDownCallback;
import castvolume.VolumeUpCallback;

import java.util.ArrayList;
import java.util.List;

import videoplay.BaseVideoFragment;
import videoplay.FullScreenVideoPlayManagerImpl;

import playback.PlaybackController;

import playerview.VideoPlayerView;

import social.media.downloader.video.picture.saver.R;

import app.module.Logger;

public class ThVideoViewActivity<P extends mvp.BasePresenter> extends ThemedBaseActivity<P> {

    public static final int DEFAULT_INDEX = 0;

    static {
        // Touches Logger so that its class gets initialized
        String tagPrefix = Logger.sTag;
    }

    /**
     * Final, so every subclass reports player type 0.
     */
    @Override
    public final int getPlayerType() {
        return 0;
    }

    /**
     * Every override casts getActivity() to ThVideoViewActivity, so hosting it in any other
     * activity throws ClassCastException. When the fragment is detached, getActivity() is null, so
     * each hook returns null or does nothing.
     */
    public static class VideoFragment extends BaseVideoFragment<mvp.BasePresenter> {
        /**
         * The view comes from the activity, so a subclass of the activity chooses the player view
         * without subclassing this fragment.
         */
        @Override
        public final VideoPlayerView createPlayerView(Context context) {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return null;
            }
            return activity.createPlayerView(context);
        }

        /**
         * Returns null while detached; otherwise the activity's list, which by default is the base
         * fragment's own list obtained through getTitleBarItems.
         */
        @Override
        public final List<TitleBar.TitleButton> getTitleBarActions() {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return null;
            }
            return activity.getTitleBarActions();
        }

        @Override
        public final void onPlaybackStarted() {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return;
            }

            VideoFragment fragment = (VideoFragment) (activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
        }

        /**
         * Goes fragment to activity and back to applyPlaybackStateDirect, which ends in the base
         * implementation, so an overriding activity can inspect or replace the state in between.
         */
        @Override
        public final void applyPlaybackState(@NonNull playstate.VideoPlaybackState state) {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return;
            }
            activity.applyPlaybackState(state);
        }

        @Override
        public final void onPlaybackPaused() {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return;
            }
            int defaultIndex = ThVideoViewActivity.DEFAULT_INDEX;
            VideoFragment fragment = (VideoFragment) (activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
        }

        @Override
        public final void onPlaybackStopped() {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return;
            }

            VideoFragment fragment = (VideoFragment) (activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
        }

        @Override
        public final void onVideoIndexChanged(int newIndex) {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return;
            }
            activity.onVideoIndexChanged(newIndex);
        }

        @Override
        public final void onVideoReady() {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return;
            }

            VideoFragment fragment = (VideoFragment) (activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
        }

        /**
         * The fragment is looked up by tag rather than using this, so a thumbnail that arrives
         * before the add transaction has executed is dropped.
         */
        @Override
        public final void onThumbnailReady(Bitmap thumbnail) {
            ThVideoViewActivity<?> activity = (ThVideoViewActivity<?>) getActivity();
            if (activity == null) {
                return;
            }

            VideoFragment fragment = (VideoFragment) (activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
            if (fragment == null) {
                return;
            }

            fragment.superOnThumbnailReady(thumbnail);
        }

        // -----------------------------------------------------------------------------------------

        public final ArrayList<TitleBar.TitleButton> getTitleBarItems() {
            // The base list is cast to ArrayList; a base implementation that returns another List
            // type would throw ClassCastException here.
            return (ArrayList<TitleBar.TitleButton>) super.getTitleBarActions();
        }

        /**
         * Calls super directly; calling this fragment's applyPlaybackState instead would bounce
         * back to the activity and loop endlessly.
         */
        public final void applyPlaybackStateDirect(@NonNull playstate.VideoPlaybackState state) {
            super.applyPlaybackState(state);
        }

        /**
         * Private, but still callable on the fragment found by tag because both calls are inside
         * VideoFragment.
         */
        private void superOnThumbnailReady(Bitmap thumbnail) {
            super.onThumbnailReady(thumbnail);
        }

    }

    /**
     * Returns a fresh VideoPlayerView only when the tagged fragment can be found; otherwise null.
     */
    public VideoPlayerView createPlayerView(Context context) {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return null;
        }
        return new VideoPlayerView(context);
    }

    /**
     * Walks fragment, then playManager, then playbackController, and returns null if either of the
     * first two is missing.
     */
    public final PlaybackController getPlaybackController() {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return null;
        }
        playback.VideoPlayManager playManager = fragment.playManager;
        if (playManager == null) {
            return null;
        }
        return playManager.playbackController;
    }

    public final TitleBar getTitleBar() {
        BaseVideoFragment<?> fragment = (VideoFragment) (getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
        if (fragment == null) {
            return null;
        }
        return fragment.titleBar;
    }

    /**
     * Overridable default that yields the base fragment's title buttons; null before the fragment
     * is registered.
     */
    public List<TitleBar.TitleButton> getTitleBarActions() {
        VideoFragment fragment = (VideoFragment) (getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
        if (fragment == null) {
            return null;
        }
        return fragment.getTitleBarItems();
    }

    /**
     * Default hands the state straight to the base fragment implementation; subclasses may
     * override to alter it first.
     */
    public void applyPlaybackState(@NonNull playstate.VideoPlaybackState videoPlaybackState) {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return;
        }
        fragment.applyPlaybackStateDirect(videoPlaybackState);
    }

    public void onVideoIndexChanged(int newIndex) {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
    }

    public final void stopPlayback() {
        BaseVideoFragment<?> fragment = (VideoFragment) (getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT"));
        if (fragment == null) {
            return;
        }
        fragment.stopPlayback();
    }

    /**
     * The duration, position and index are copied before syncPlaybackProgress runs, so the
     * snapshot holds the values from before that call. Applying it goes through the fragment's
     * forwarding override and so reaches this activity's possibly overridden applyPlaybackState.
     */
    public final void saveVideoState() {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return;
        }

        playstate.VideoPlaybackState videoPlaybackState = new playstate.VideoPlaybackState();
        videoPlaybackState.totalDuration = fragment.videoTotalDuration;
        videoPlaybackState.position = fragment.videoPosition;
        videoPlaybackState.index = fragment.getVideoIndex();
        fragment.syncPlaybackProgress();
        fragment.applyPlaybackState(videoPlaybackState);
    }

    /**
     * Called on pause, so the playback snapshot is taken every time the activity leaves the
     * foreground.
     */
    @Override
    public void saveStateOnPause() {
        saveVideoState();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags are false, so the status bar and the navigation bar are both hidden.
        boolean withStatusBar = false;
        boolean withTitleBar = false;
        ui.UiUtils.setStatusBarVisible(getWindow(), withStatusBar);
        ui.UiUtils.setNavigationBarVisible(getWindow(), withTitleBar);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        setContentView(R.layout.th_activity_video_view);

        // On recreation the FragmentManager restores the fragment with its arguments. Adding
        // another here would put a second fragment under the same tag.
        if (savedInstanceState == null) {
            Fragment fragment = new VideoFragment();
            Intent intent = getIntent();
            // Missing extras become null objects, false flags, -1 for the index and -1L for the
            // id.
            ArrayList<UriData> uriDataList = intent.getParcelableArrayListExtra("url_data_list");
            UriData uriData = intent.getParcelableExtra("url_data");
            boolean isSecure = intent.getBooleanExtra("secure", false);
            boolean useExo = intent.getBooleanExtra("use_exoplayer", false);
            boolean hideTips = intent.getBooleanExtra("skip_slide_tip_show", false);
            boolean hidePlaylist = intent.getBooleanExtra("hide_playlist", false);
            int initialIndex = intent.getIntExtra("current_index", -1);
            long currentId = intent.getLongExtra("current_id", -1L);
            boolean showControllerWhenOpen = intent.getBooleanExtra("show_controller_when_open", false);
            boolean showCastDetectionWhenOpen = intent.getBooleanExtra("show_cast_detection_when_open", false);
            Bundle intentExtras = intent.getExtras();

            // The keys are renamed for the fragment, for example "skip_slide_tip_show" becomes
            // "argument_key_skip_guide" and "current_index" becomes
            // "argument_key_initial_video_index".
            Bundle args = new Bundle();
            args.putParcelableArrayList("argument_key_uri_data_list", uriDataList);
            args.putParcelable("argument_key_uri_data", uriData);
            args.putBoolean("argument_key_is_secure", isSecure);
            args.putBoolean("argument_use_exo_player", useExo);
            args.putBoolean("argument_key_skip_guide", hideTips);
            args.putBoolean("argument_key_hide_playlist", hidePlaylist);
            args.putBoolean("argument_show_controller_when_open", showControllerWhenOpen);
            args.putBoolean("argument_show_cast_detection_when_open", showCastDetectionWhenOpen);
            args.putInt("argument_key_initial_video_index", initialIndex);
            args.putLong("argument_key_current_id", currentId);
            // The whole extras bundle is forwarded too, so the fragment can read keys not copied
            // individually above.
            args.putBundle("argument_intent_extras_bundle", intentExtras);

            fragment.setArguments(args);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // This tag is the only way the activity and the fragment hooks find the fragment.
            ft.add(R.id.fragment_container, fragment, "VIDEO_FRAGMENT");
            // commit() only schedules the transaction, so tag lookups made before it executes
            // return null, and every lookup here checks for that.
            ft.commit();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseVideoFragment<?> fragment = (BaseVideoFragment<?>) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return super.onKeyDown(keyCode, event);
        }

        FullScreenVideoPlayViewImpl view = fragment.playView;
        // Volume keys are taken over only when the fragment's play view reports castingNow.
        boolean isCasting = (view != null) && view.castingNow;
        if(isCasting) {
            // While casting, volume-up is consumed (returns true) even when no remote playback is
            // running, so the phone's volume is left unchanged. When remote playback is running,
            // the current cast device is asked for its volume percentage, which it reports to a
            // callback built on the cast controller.
            if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
                FullScreenVideoPlayManagerImpl fullPlayManager = fragment.playManager;
                if (fullPlayManager != null && fullPlayManager.isRemotePlaying()) {
                    FullScreenVideoPlayManagerImpl.gDebug.debug("==============> FullScreenVideoPlayManagerImpl > onVolumeUpKeyPressed > up start");
                    cast.ThinkCastController castController = cast.ThinkCastController.getInstance();
                    VolumeUpCallback volumeUpCallback = new VolumeUpCallback(castController);
                    castdevice.CastDevice castDevice = castController.playingCastDevice;
                    // Without a playing cast device the error is logged, and the key is still
                    // consumed.
                    if (castDevice == null) {
                        cast.ThinkCastController.gDebug.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!",
                                null);
                        return true;
                    }
                    castDevice.getVolumePercentage(volumeUpCallback);
                }
                return true;
            } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
                FullScreenVideoPlayManagerImpl fullPlayManager = fragment.playManager;
                if (fullPlayManager != null && fullPlayManager.isRemotePlaying()) {
                    FullScreenVideoPlayManagerImpl.gDebug.debug("==============> FullScreenVideoPlayManagerImpl > onVolumeDownKeyPressed > down start");
                    cast.ThinkCastController castController = cast.ThinkCastController.getInstance();
                    VolumeDownCallback volumeDownCallback = new VolumeDownCallback(castController);
                    castdevice.CastDevice castDevice = castController.playingCastDevice;
                    if (castDevice == null) {
                        cast.ThinkCastController.gDebug.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!",
                                null);
                        return true;
                    }
                    castDevice.getVolumePercentage(volumeDownCallback);
                }
                return true;
            }
        }
        // Any other key, or any key while not casting, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
