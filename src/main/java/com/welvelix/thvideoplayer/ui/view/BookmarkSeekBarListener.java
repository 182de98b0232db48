package com.welvelix.thvideoplayer.ui.view;

import android.widget.SeekBar;

import app.util2.FormatUtils;
import app.video.ProgressListener;
import vs.ThVideoPlayerUtils;

/**
 * The bookmark sheet's seek bars, whose progress is a percentage of the video: dragging shows the
 * time under the thumb, and letting go plays from there.
 */
public final class BookmarkSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BookmarkPopupView sheet;

    public BookmarkSeekBarListener(BookmarkPopupView sheet) {
        this.sheet = sheet;
    }

    public long positionOf(SeekBar seekBar) {
        int max = seekBar.getMax();
        return max > 0 ? sheet.totalDuration * seekBar.getProgress() / max : 0L;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && sheet.currentTimeText != null) {
            sheet.currentTimeText.setText(FormatUtils.formatClock(ThVideoPlayerUtils.toSeconds(positionOf(seekBar))));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (sheet.callback != null && sheet.totalDuration > 0) {
            long position = positionOf(seekBar);
            sheet.currentPosition = position;
            ((ProgressListener) sheet.callback).onTimeChanged(position);
        }
    }
}
