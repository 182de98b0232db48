/*
 * Forwards drags on the bottom bar seek bar to the full-screen controller, with no range limit.
 * Each user move previews the position on the cover view, stores it as the controller's seek
 * position and reports it through onProgressTuning. Drag start and end lock and then release
 * parent touch interception and report the current position to the callback.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.view.ViewParent;
import android.widget.SeekBar;

import app.module.Logger;

import app.video.FullScreenVideoWidgetController;
import app.video.FullScreenVideoWidgetController.VideoBottomBarSeekCallback;
import app.video.PlayManagerCallbackImpl;

import vs.ThVideoPlayerUtils;

/**
 * 底部控制栏进度条拖动监听器
 */
public final class VideoBottomBarSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoBottomBarView bottomBar;

    public VideoBottomBarSeekListener(VideoBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by setProgress calls in code are ignored; only drags produce a
        // preview.
        if (fromUser) {
            VideoBottomBarView.Callback callback = bottomBar.callback;
            if (callback != null) {
                Logger log = ThVideoPlayerUtils.LOG;
                FullScreenVideoWidgetController controller = ((VideoBottomBarSeekCallback) callback).controller;
                VideoCoverView coverView = controller.coverView;
                // Progress counts seconds, so a progress of 42 becomes 42000 ms.
                long position = (int) (progress * 1000L);
                coverView.seekState = coverView.createSeekState(position);
                coverView.showSeekState(true);
                controller.seekPosition = position;
                PlayManagerCallbackImpl playManagerCallback = controller.callbacks;
                if (playManagerCallback != null) {
                    playManagerCallback.onProgressTuning(position);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ViewParent parent = seekBar.getParent();
        // Every ancestor up to the root is told not to intercept touches, so a scrolling container
        // cannot take over the drag.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
        if (bottomBar.callback != null) {
            int progress = seekBar.getProgress();
            Logger log = ThVideoPlayerUtils.LOG;
            ((VideoBottomBarSeekCallback) bottomBar.callback).onSeekStart((int) (progress * 1000L));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ViewParent parent = seekBar.getParent();
        // Hands touch interception back to the ancestors once the finger lifts.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
        if (bottomBar.callback != null) {
            int progress = seekBar.getProgress();
            Logger log = ThVideoPlayerUtils.LOG;
            ((VideoBottomBarSeekCallback) bottomBar.callback).onSeekEnd((int) (progress * 1000L));
        }
    }
}
