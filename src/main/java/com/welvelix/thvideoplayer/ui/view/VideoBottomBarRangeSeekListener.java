/*
 * Turns drags on the bottom bar seek bar into seek previews while keeping the thumb inside an
 * optional range of the video. Progress counts whole seconds and is converted to milliseconds. A
 * dragged position outside rangeStart to rangeEnd snaps the bar back to the nearest bound. The
 * position then goes to the controller's cover view, to seekPosition and to onProgressTuning. Drag
 * start and stop lock and then release touch interception in every ancestor, and report the bar's
 * current progress to the callback.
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
 * 底部控制栏进度条拖动监听器（区间模式，拖动位置限制在区间内）
 */
public final class VideoBottomBarRangeSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Supplies the range bounds, the duration and the callback. They are read again on each event,
     * so changes take effect on the next drag step.
     */
    public final VideoBottomBarView bottomBar;

    public VideoBottomBarRangeSeekListener(VideoBottomBarView bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            Logger log = ThVideoPlayerUtils.LOG;
            long position = progress * 1000L;
            long rangeStart = bottomBar.rangeStart;
            // The range applies only when both bounds are non-negative; a negative value on either
            // side turns clamping off. Example: with a range of 10000 to 60000 ms, a drag to 75
            // gives 75000, so the bar is set back and 60000 is used.
            if (rangeStart >= 0) {
                long rangeEnd = bottomBar.rangeEnd;
                if (rangeEnd >= 0) {
                    if (position < rangeStart) {
                        seekBar.setProgress(ThVideoPlayerUtils.getClampedSeconds(rangeStart, bottomBar.duration));
                        position = bottomBar.rangeStart;
                    } else if (position > rangeEnd) {
                        seekBar.setProgress(ThVideoPlayerUtils.getClampedSeconds(rangeEnd, bottomBar.duration));
                        position = bottomBar.rangeEnd;
                    }
                }
            }
            VideoBottomBarView.Callback callback = bottomBar.callback;
            if (callback != null) {
                // The callback must be a VideoBottomBarSeekCallback, since its controller is read
                // directly.
                FullScreenVideoWidgetController controller = ((VideoBottomBarSeekCallback) callback).controller;
                VideoCoverView coverView = controller.coverView;
                long seekPosition = (int) position;
                coverView.seekState = coverView.createSeekState(seekPosition);
                coverView.showSeekState(true);
                controller.seekPosition = seekPosition;
                PlayManagerCallbackImpl playManagerCallback = controller.callbacks;
                if (playManagerCallback != null) {
                    playManagerCallback.onProgressTuning(seekPosition);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        ViewParent parent = seekBar.getParent();
        while (parent != null) {
            // Keeps scrolling ancestors from taking over the gesture mid-drag; onStopTrackingTouch
            // releases this.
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
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
        if (bottomBar.callback != null) {
            // onProgressChanged has already snapped the bar back, so the reported end position
            // stays inside the range.
            int progress = seekBar.getProgress();
            Logger log = ThVideoPlayerUtils.LOG;
            ((VideoBottomBarSeekCallback) bottomBar.callback).onSeekEnd((int) (progress * 1000L));
        }
    }
}
