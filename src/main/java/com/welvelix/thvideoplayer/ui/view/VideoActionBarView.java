/*
 * Builds, in code, a horizontal LinearLayout of 44dp buttons inside a HorizontalScrollView, and
 * keeps the buttons of tracked actions in an EnumMap so later calls can find them. setActionItems
 * rebuilds the row, then updateButtons applies remote mode and refreshState applies the highlight
 * flags. Because the flags live in fields, a rebuild keeps track of which actions are on.
 * refreshLayout and updateBackgroundState compare the row's width with the space it has, to centre
 * it or to let it scroll with faded edges.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.browser.ActionClickListener5;
import app.listener.DetectShareClickListener;
import app.listener.DownloadAppTipsClickListener;
import app.listener.ItemSelectClickListener;
import app.listener.PlayerActionClickListener;
import app.model.RepeatMode;
import app.model.ToolbarAction;
import app.module.Logger;
import app.player.model.PlayerControlsListener;
import app.player.ui.ActionBarLayoutListener;
import app.player.ui.ActionBarScrollListener;
import app.player.ui.ActionBarTouchListener;
import app.player.ui.VideoActionBarCloseClickListener;
import app.player.ui.VideoActionBarPlayClickListener;
import app.ui.dialog.ActionClickListener2;
import app.ui.dialog.DeleteResultClickListener;
import app.ui.dialog.DialogClickListener;
import app.ui.dialog.ErrorActionClickListener;
import app.ui.dialog.FacebookOrPlayClickListener;
import app.ui.dialog.OtherAppsClickListener;
import app.util2.DensityUtil;
import app.video.PlayerActions;
import resources.ToolbarActionResources;
import vs.ThVideoPlayerUtils;

import app.model.MediaItem;

import social.media.downloader.video.picture.saver.R;

/**
 * The player's row of action buttons over the video, one per toolbar action the user chose
 * (speed, repeat, mute, subtitles, A-B loop, bookmarks, sleep timer ...). It scrolls sideways when
 * the buttons don't fit, shows which actions are on, and hands each click to the player's
 * PlayerControlsListener. In remote play it keeps only the actions that work on a TV.
 */
public class VideoActionBarView extends FrameLayout {
    public static final Logger LOG = new Logger("VideoActionBarView");

    /** Told when the user scrolls the row, so the controls don't hide meanwhile. */
    public interface Listener {
    }

    public final Context context;
    public final HorizontalScrollView scrollView;
    public final LinearLayout container;
    public PlayerControlsListener callback;
    public Listener scrollListener;
    public boolean scrolling;
    public View favoriteButton;
    public View repeatButton;
    public View abLoopButton;
    public RippleButtonView muteButton;
    public ViewGroup speedButton;
    public boolean bookmarkHighlighted;
    public boolean repeatHighlighted;
    public boolean subtitleHighlighted;
    public boolean timerHighlighted;
    public boolean abLoopHighlighted;
    public boolean favorite;
    public boolean mutedByDragging;
    public boolean remoteMode;
    public ImageView floatWindowButton;
    /**
     * Holds only buttons made from the action list. The floating-window button is kept apart in
     * floatWindowButton, so the visibility and state loops never reach it.
     */
    private final Map<ToolbarAction, View> buttons = new EnumMap<>(ToolbarAction.class);

    public VideoActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // The row is wrap-content wide, so it can grow wider than the scroll view; that is what
        // makes sideways scrolling possible.
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts centred; refreshLayout switches this gravity to start when the row is too wide.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        scrollView.setOnScrollChangeListener(new ActionBarScrollListener(this));
        scrollView.setOnTouchListener(new ActionBarTouchListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new ActionBarLayoutListener(this));
    }

    public void setActionListener(PlayerControlsListener listener) {
        this.callback = listener;
    }

    public void setOnScrollListener(Listener listener) {
        this.scrollListener = listener;
    }

    /** Shows one button per action, in order; actions of the hosting screen are left out. */
    public void setActionItems(List actions) {
        container.removeAllViews();
        buttons.clear();
        // Drops the references to the old buttons, so setters called after a rebuild never touch
        // views that are no longer shown.
        favoriteButton = repeatButton = abLoopButton = null;
        muteButton = null;
        speedButton = null;
        for (Object item : actions) {
            ToolbarAction action = (ToolbarAction) item;
            // A skipped action gets no button and no map entry, so its state setters do nothing.
            if (action.position < 0) {
                continue;
            }
            View button = createButton(action);
            button.setOnClickListener(clickListenerFor(action));
            int size = DensityUtil.dpToPx(44.0f);
            container.addView(button, new LinearLayout.LayoutParams(size, size));
            // If an action appears twice, both buttons are added but the map keeps the later one,
            // so only that one follows visibility and highlight changes.
            buttons.put(action, button);
        }
        // The floating-window button: the player moves into a window over other apps.
        floatWindowButton = new ImageView(context);
        floatWindowButton.setScaleType(ImageView.ScaleType.CENTER);
        floatWindowButton.setImageResource(R.drawable.ic_vector_action_floating_window);
        floatWindowButton.setContentDescription(context.getString(R.string.floating_window));
        floatWindowButton.setOnClickListener(new OtherAppsClickListener(this, 1));
        container.addView(floatWindowButton, new LinearLayout.LayoutParams(DensityUtil.dpToPx(44.0f), DensityUtil.dpToPx(44.0f)));
        // Order matters: the buttons exist and are in the map before visibility and highlights are
        // applied to them.
        updateButtons();
        refreshState();
        // Queued on the view's message queue, so it runs after this call returns rather than
        // during the rebuild.
        post(new app.video.CallbackRunnable(this, 1));
    }

    private View createButton(ToolbarAction action) {
        int nameRes = ToolbarActionResources.getNameRes(action);
        View button;
        // Speed is a text label, not an icon: a centred white "1X" inside a frame that speedButton
        // keeps.
        if (action == ToolbarAction.SPEED) {
            FrameLayout frame = new FrameLayout(context);
            TextView label = new TextView(context);
            label.setText("1X");
            label.setTextColor(0xFFFFFFFF);
            frame.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            speedButton = frame;
            button = frame;
        } else if (action == ToolbarAction.MUTE) {
            muteButton = new RippleButtonView(context);
            muteButton.setImageResource(ToolbarActionResources.getIconRes(action));
            // Takes the stored mute flag, so a rebuilt row still shows a drag-muted state.
            muteButton.setHighlighted(mutedByDragging);
            button = muteButton;
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(ToolbarActionResources.getIconRes(action));
            button = image;
        }
        // A zero resource id means no name, and the button then has no content description.
        if (nameRes != 0) {
            button.setContentDescription(context.getString(nameRes));
        }
        if (action == ToolbarAction.FAVORITE) {
            favoriteButton = button;
        } else if (action == ToolbarAction.REPEAT) {
            repeatButton = button;
        } else if (action == ToolbarAction.AB_LOOP) {
            abLoopButton = button;
        }
        return button;
    }

    public View.OnClickListener clickListenerFor(ToolbarAction action) {
        // Each action gets its own listener object built around this view; any action with no case
        // here gets the default one.
        switch (action) {
            case FAVORITE:
                return new ErrorActionClickListener(this, 1);
            case REPEAT:
                return new FacebookOrPlayClickListener(this, 1);
            case SPEED:
                return new DeleteResultClickListener(this, 1);
            case MUTE:
                return new PlayerActionClickListener(this, 2);
            case SUBTITLES:
                return new VideoActionBarCloseClickListener(this);
            case AB_LOOP:
                return new VideoActionBarPlayClickListener(this);
            case FIT_SCREEN:
                return new DetectShareClickListener(this, 2);
            case EQUALIZER:
                return new ActionClickListener2(this, 1);
            case BOOKMARK:
                return new ItemSelectClickListener(this, 1);
            case SLEEP_TIMER:
                return new DownloadAppTipsClickListener(this, 2);
            case BACKGROUND_PLAY:
                return new DialogClickListener(this, 1);
            default:
                return new ActionClickListener5(this, 2);
        }
    }

    /** The speed button was tapped: the player shows its speed choices. */
    public static void onActionClick(VideoActionBarView view) {
        // With no callback the tap does nothing. A callback that does not also implement
        // PlayerActions throws ClassCastException here.
        if (view.callback != null) {
            ((PlayerActions) view.callback).showPlaySpeedPanel();
        }
    }

    /** The actions offered for the item now playing. */
    public void setMediaInfo(MediaItem item) {
        // Rebuilds the whole row each time, with the list chosen for this item and context.
        setActionItems(ThVideoPlayerUtils.getToolbarActionsForItem(context, item));
    }

    public void setIsInRemoteMode(boolean remoteMode) {
        // Only stores the flag. The buttons change at the next updateButtons, which setActionItems
        // calls, so a caller switching mode on an existing row must call updateButtons.
        this.remoteMode = remoteMode;
    }

    /** In remote play only repeat, speed, subtitles and favorite stay; all show otherwise. */
    public void updateButtons() {
        for (Map.Entry<ToolbarAction, View> entry : buttons.entrySet()) {
            ToolbarAction action = entry.getKey();
            boolean onTv = action == ToolbarAction.REPEAT || action == ToolbarAction.SPEED
                    || action == ToolbarAction.SUBTITLES || action == ToolbarAction.FAVORITE;
            // Example: in remote mode with SPEED, MUTE and BOOKMARK, only SPEED stays visible.
            // MUTE and BOOKMARK become GONE, as does the floating-window button.
            entry.getValue().setVisibility(!remoteMode || onTv ? View.VISIBLE : View.GONE);
        }
        if (floatWindowButton != null) {
            floatWindowButton.setVisibility(remoteMode ? View.GONE : View.VISIBLE);
        }
        refreshLayout();
    }

    public void setVideoPlayRepeatMode(RepeatMode mode) {
        // On for RepeatList, RepeatSingle and RANDOM; any other mode, such as InOrder, turns the
        // button off.
        repeatHighlighted = mode == RepeatMode.RepeatList || mode == RepeatMode.RepeatSingle || mode == RepeatMode.RANDOM;
        refreshState();
    }

    public void setAbLoopButtonHighlighted(boolean highlighted) {
        abLoopHighlighted = highlighted;
        refreshState();
    }

    public void setBookmarkButtonHighlighted(boolean highlighted) {
        bookmarkHighlighted = highlighted;
        refreshState();
    }

    public void setSubtitleButtonHighlighted(boolean highlighted) {
        subtitleHighlighted = highlighted;
        refreshState();
    }

    public void setTimerButtonHighlighted(boolean highlighted) {
        timerHighlighted = highlighted;
        refreshState();
    }

    public void setFavIconState(boolean favorite) {
        this.favorite = favorite;
        refreshState();
    }

    /** The sound was turned down to nothing by dragging: the mute button shows it. */
    public void setIsMutedByDragging(boolean muted) {
        mutedByDragging = muted;
        // Applied straight to the mute button rather than through refreshState, which does not
        // cover mute. With no mute button yet, the flag waits for the next rebuild.
        if (muteButton != null) {
            muteButton.setHighlighted(muted);
        }
    }

    /** Marks the buttons of the actions that are on. */
    public void refreshState() {
        select(ToolbarAction.REPEAT, repeatHighlighted);
        select(ToolbarAction.AB_LOOP, abLoopHighlighted);
        select(ToolbarAction.BOOKMARK, bookmarkHighlighted);
        select(ToolbarAction.SUBTITLES, subtitleHighlighted);
        select(ToolbarAction.SLEEP_TIMER, timerHighlighted);
        select(ToolbarAction.FAVORITE, favorite);
    }

    private void select(ToolbarAction action, boolean on) {
        View button = buttons.get(action);
        if (button != null) {
            button.setSelected(on);
            // An action that is on shows at full opacity and one that is off at 0.7; an action
            // with no button in the row is skipped.
            button.setAlpha(on ? 1.0f : 0.7f);
        }
    }

    /** The speed label changed: the row is measured again. */
    public void updateSpeedButton() {
        // It does not change the label; it only re-runs the fit check, since a longer label can
        // widen the row.
        refreshLayout();
    }

    /** Centers the buttons when they all fit, else lines them up from the start for scrolling. */
    public void refreshLayout() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // A zero width before the first layout counts as fitting, so the row starts centred.
        // Example: with 300 px available, a 250 px row is centred and a 400 px row is lined up
        // from the start.
        boolean fits = available <= 0 || container.getWidth() <= available;
        LayoutParams params = (LayoutParams) scrollView.getLayoutParams();
        int gravity = fits ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START;
        // The layout params are set only when the gravity changes, since each setLayoutParams
        // requests a new layout.
        if (params.gravity != gravity) {
            params.gravity = gravity;
            scrollView.setLayoutParams(params);
        }
    }

    /** Fades the row's edges while there is more of it to scroll to. */
    public void updateBackgroundState() {
        // The edges fade over 24dp only while the row is wider than the scroll view; otherwise the
        // fade length is zero.
        boolean scrollable = container.getWidth() > scrollView.getWidth();
        scrollView.setHorizontalFadingEdgeEnabled(scrollable);
        scrollView.setFadingEdgeLength(scrollable ? DensityUtil.dpToPx(24.0f) : 0);
    }
}
