/*
 * Builds its rows in code: a seek row of position text, seek bar and length text, then a row of
 * previous, play-pause and next buttons followed by a row of action buttons. The seek bar counts
 * whole seconds while the listeners and setters use milliseconds, so values are divided or
 * multiplied by 1000 wherever they cross. Position and length are kept in fields so refresh can
 * redraw them. The A-B range fields clamp the thumb during a drag and the position reported at its
 * end.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.model.RepeatMode;
import app.model.ToolbarAction;
import app.module.Logger;
import app.util2.DensityUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

/**
 * The player's bottom bar: the seek bar between the played time and the length (kept within an
 * A-B range while one is set), previous / play-pause / next, and a row of toolbar actions. Seeking
 * and action taps go to the listeners the player sets.
 */
public class VideoBottomBarView extends LinearLayout {
    public static final Logger LOG = new Logger("VideoBottomBarView");

    public enum PlayState {
        Playing, Paused, Loading
    }

    /** The player behind the bar. */
    public interface Callback {
    }

    public interface BottomBarListener extends Callback {
    }

    /** Hears the user drag the seek bar (positions in ms, as the player's seek takes them). */
    public interface ActionListener extends BottomBarListener {
        default void onSeekStart(int position) {
        }

        default void onSeekStop(int position) {
        }

        /** Hears a tap on play/pause, previous or next. */
        default void onPlayPauseClick() {
        }

        default void onPreviousClick() {
        }

        default void onNextClick() {
        }
    }

    /** Hears a tap on a toolbar action. */
    public interface ActionClickListener {
        void onActionClick(ToolbarAction action);
    }

    public interface AbLoopUpdateCallback {
        default void onAbLoopUpdated(long startMs, long endMs) {
        }
    }

    public final Context context;
    public Callback callback;
    public BottomBarListener bottomBarListener;
    public ActionListener actionListener;
    public ActionClickListener actionClickListener;
    public AbLoopUpdateCallback abLoopUpdateCallback;
    /** A receiver registered for the bar, if any; the remote playback panel unregisters it on release. */
    public BroadcastReceiver bottomBarReceiver;
    /**
     * Starts as Paused, so the constructor's refreshPlayState shows the start icon.
     */
    public PlayState playState = PlayState.Paused;
    public long duration;
    public long position;
    /** The A-B range in ms, -1 when none. */
    public long rangeStart = -1;
    public long rangeEnd = -1;
    public boolean inRemoteMode;
    public boolean mutedByDragging;
    public RepeatMode repeatMode = RepeatMode.InOrder;
    public ArrayList bookmarks = new ArrayList();
    public ArrayList playlist = new ArrayList();

    public final TextView positionText;
    public final TextView durationText;
    public final SeekBar seekBar;
    public final ImageView previousButton;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final LinearLayout actionRow;
    private final EnumMap<ToolbarAction, View> actionViews = new EnumMap<>(ToolbarAction.class);

    public VideoBottomBarView(Context context) {
        this(context, null);
    }

    public VideoBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        int size = DensityUtil.dpToPx(44f, context);
        LinearLayout seekRow = new LinearLayout(context);
        seekRow.setGravity(Gravity.CENTER_VERTICAL);
        positionText = new TextView(context);
        seekBar = new SeekBar(context);
        durationText = new TextView(context);
        seekRow.addView(positionText);
        seekRow.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        seekRow.addView(durationText);
        addView(seekRow);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = new ImageView(context);
        previousButton.setImageResource(R.drawable.ic_vector_backward_enabled);
        playButton = new ImageView(context);
        nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.ic_vector_forward_enabled);
        buttonRow.addView(previousButton, new LayoutParams(size, size));
        buttonRow.addView(playButton, new LayoutParams(size, size));
        buttonRow.addView(nextButton, new LayoutParams(size, size));
        actionRow = new LinearLayout(context);
        buttonRow.addView(actionRow, new LayoutParams(0, size, 1f));
        addView(buttonRow);
        previousButton.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onPreviousClick();
            }
        });
        playButton.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onPlayPauseClick();
            }
        });
        nextButton.setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onNextClick();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Example: with a range of 10000 to 20000 ms, dragging to 25 s gives 20000,
                    // the thumb is put back at 20 and the text reads "0:20". The setProgress call
                    // reports fromUser as false, so it does not re-enter this branch.
                    long target = clampToRange(progress * 1000L);
                    if (target != progress * 1000L) {
                        bar.setProgress((int) (target / 1000L));
                    }
                    positionText.setText(formatTime(target));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (actionListener != null) {
                    // The start position is the raw thumb time, not clamped to the range.
                    actionListener.onSeekStart(bar.getProgress() * 1000);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (actionListener != null) {
                    // The stop position is clamped, so a seek never leaves the A-B range while one
                    // is set.
                    actionListener.onSeekStop((int) clampToRange(bar.getProgress() * 1000L));
                }
            }
        });
        // Draws the initial play icon and enabled state before any caller sets them.
        refreshPlayState();
    }

    private long clampToRange(long positionMs) {
        // Both ends must be set; with either at -1 the position passes through unchanged.
        if (rangeStart >= 0 && rangeEnd >= 0) {
            return Math.max(rangeStart, Math.min(rangeEnd, positionMs));
        }
        return positionMs;
    }

    /** "m:ss", or "h:mm:ss" from an hour. */
    public static String formatTime(long ms) {
        // Negative times show as 0:00. Example: 3725000 ms is 3725 s, or one hour, 2 minutes and 5
        // seconds, giving "1:02:05"; 125500 ms gives "2:05". Locale.US keeps the digits ASCII on
        // every device.
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // Listeners

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
        // One object fills all three fields, since ActionListener extends BottomBarListener, which
        // extends Callback.
        bottomBarListener = listener;
        callback = listener;
    }

    public void setActionButtonListener(ActionClickListener listener) {
        actionClickListener = listener;
    }

    public void setAbLoopUpdateCallback(AbLoopUpdateCallback callback) {
        abLoopUpdateCallback = callback;
    }

    // Play state

    public void refreshPlayState() {
        // The pause icon shows while playing and the start icon otherwise; during Loading the
        // button is disabled. It redraws from playState and does not change it.
        playButton.setImageResource(playState == PlayState.Playing ? R.drawable.ic_vector_pause : R.drawable.ic_vector_start);
        playButton.setEnabled(playState != PlayState.Loading);
    }

    public void updatePlayState() {
        refreshPlayState();
    }

    public void refresh() {
        refreshPlayState();
        // Redraws the stored position and length; the remote-mode receiver relies on this each
        // minute.
        updateTime(position, duration);
    }

    /** Greys out a disabled button. */
    public void updateButtonState(View button, boolean enabled) {
        // Only the alpha changes, 1 for enabled and 0.4 for disabled; clicks are not blocked here.
        button.setAlpha(enabled ? 1f : 0.4f);
    }

    public void updateButtons() {
        updateButtonState(previousButton, previousButton.isEnabled());
        updateButtonState(nextButton, nextButton.isEnabled());
    }

    // Time

    public void setDuration(long durationMs) {
        duration = durationMs;
        // Example: 125500 ms sets the max to 125, dropping the half second.
        seekBar.setMax((int) (durationMs / 1000L));
        durationText.setText(formatTime(durationMs));
    }

    public void setCurrentPosition(long positionMs) {
        position = positionMs;
        // Not clamped to the A-B range; only user drags are.
        seekBar.setProgress((int) (positionMs / 1000L));
        positionText.setText(formatTime(positionMs));
    }

    public void updateProgress(long positionMs, long durationMs) {
        // Length first, because a SeekBar keeps its progress within its max: setting a 60 s
        // position under an old max of 0 would pin the thumb at 0.
        setDuration(durationMs);
        setCurrentPosition(positionMs);
    }

    public void updateTime(long positionMs, long durationMs) {
        updateProgress(positionMs, durationMs);
    }

    /** Keeps seeking within [start, end] ms. */
    public void setSeekRange(long startMs, long endMs) {
        rangeStart = startMs;
        // Passing -1 for either end turns the clamping off.
        rangeEnd = endMs;
    }

    public void setAbLoopRange(long startMs, long endMs) {
        setSeekRange(startMs, endMs);
        // The range is stored before the callback runs, so the callback sees the bar already
        // clamping.
        if (abLoopUpdateCallback != null) {
            abLoopUpdateCallback.onAbLoopUpdated(startMs, endMs);
        }
    }

    // Actions

    /** Shows a button per action, in order; taps go to the action listener. */
    public void setToolbarActions(List<ToolbarAction> actions) {
        actionRow.removeAllViews();
        actionViews.clear();
        int size = DensityUtil.dpToPx(44f, context);
        for (ToolbarAction action : actions) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            // Each button shows the first letter of its action's enum name and uses the full name
            // as its description.
            button.setText(action.name().substring(0, 1));
            button.setContentDescription(action.name());
            button.setOnClickListener(view -> {
                if (actionClickListener != null) {
                    // The lambda captures its own action, so each button reports the action it was
                    // built for.
                    actionClickListener.onActionClick(action);
                }
            });
            actionRow.addView(button, new LayoutParams(size, size));
            // A repeated action adds two buttons but the map keeps the later one, so only that one
            // follows the state setters.
            actionViews.put(action, button);
        }
    }

    public void setActionItems(List<ToolbarAction> actions) {
        setToolbarActions(actions);
    }

    public View getActionView(ToolbarAction action) {
        return actionViews.get(action);
    }

    public void setFavIconState(boolean favorite) {
        View view = actionViews.get(ToolbarAction.FAVORITE);
        // Does nothing while the row has no favorite button; the subtitle and repeat setters below
        // behave the same way.
        if (view != null) {
            view.setSelected(favorite);
        }
    }

    public void setSubtitleButtonHighlighted(boolean highlighted) {
        View view = actionViews.get(ToolbarAction.SUBTITLES);
        if (view != null) {
            view.setSelected(highlighted);
        }
    }

    public void setVideoPlayRepeatMode(RepeatMode mode) {
        repeatMode = mode;
        View view = actionViews.get(ToolbarAction.REPEAT);
        if (view != null) {
            // Selected for every mode except InOrder, including a null mode.
            view.setSelected(mode != RepeatMode.InOrder);
        }
    }

    public void setIsMutedByDragging(boolean muted) {
        mutedByDragging = muted;
    }

    public void setIsInRemoteMode(boolean remote) {
        inRemoteMode = remote;
        // While it controls a TV, the bar redraws its time and play state each minute, until the
        // remote playback panel is released.
        if (remote && bottomBarReceiver == null) {
            // The field guard registers at most one receiver, however often remote mode is
            // switched on.
            bottomBarReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, android.content.Intent intent) {
                    refresh();
                }
            };
            // The system sends ACTION_TIME_TICK each minute; RECEIVER_NOT_EXPORTED keeps other
            // apps' broadcasts out of this receiver.
            androidx.core.content.ContextCompat.registerReceiver(context, bottomBarReceiver,
                    new android.content.IntentFilter(android.content.Intent.ACTION_TIME_TICK), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public void setBookmarks(ArrayList bookmarkList) {
        // A null list is replaced by an empty one, so readers never see null; updateList does the
        // same.
        bookmarks = bookmarkList != null ? bookmarkList : new ArrayList();
    }

    public void updateList(ArrayList list) {
        playlist = list != null ? list : new ArrayList();
    }

    /** Puts a view the player owns (a remote playback panel, say) under the bar's rows. */
    public void attachView(View view) {
        // A view that already has a parent, here or elsewhere, is skipped, since addView would
        // throw for a view that is still attached.
        if (view.getParent() == null) {
            addView(view);
        }
    }

    public void bindView(View view) {
        attachView(view);
    }
}
