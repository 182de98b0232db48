/*
 * Full-screen overlay that lists playback speeds as a grid of buttons and attaches itself to the
 * activity's content view. show() rebuilds one button per PlaySpeed, marks the selected index with
 * a border and a check icon, and gives each button a PlaySpeedItemClickListener that reports its
 * index through PlaySpeedCallback. dismissWithAnimation() slides the grid down, and the view is
 * detached and onDismissed called only when the animation ends. The context must be an Activity,
 * because both show and dismiss cast it to reach the window.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import java.util.List;

import app.model.PlaySpeed;
import app.module.Logger;

import com.bytedance.sdk.openadsdk.common.f_2;

import social.media.downloader.video.picture.saver.R;

public final class PlaySpeedPopupView extends FrameLayout {
    public static final Logger LOG = new Logger("PlaySpeedPopupView");
    public final Context context;
    public PlaySpeedCallback callback;
    /**
     * Set by show to the list it last displayed. It stays null until the first show.
     */
    public List<PlaySpeed> playSpeeds = null;
    public final GridLayout speedGrid;
    /** The part that slides in: the speed grid. */
    public final View contentView;

    /**
     * Index highlighted by the last show. Clicks do not read it, because each button listener
     * carries its own index.
     */
    public int selectedIndex = 0;
    /**
     * True from a completed show until dismissWithAnimation starts.
     */
    public boolean shown = false;

    public interface PlaySpeedCallback {
        void onSpeedSelected(int i);

        void onDismissed();
    }

    public PlaySpeedPopupView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View playSpeedPopupView = inflater.inflate(R.layout.th_view_play_speed_popup, this);
        View mask = playSpeedPopupView.findViewById(R.id.play_speed_mask);
        this.speedGrid = playSpeedPopupView.findViewById(R.id.play_speed_container);
        this.contentView = this.speedGrid;

        mask.setOnClickListener(new f_2(this, 3));
        this.context = context;
    }

    public void setPlaySpeedCallback(PlaySpeedCallback callback) {
        this.callback = callback;
    }

    public void show(final int selectedIndex, List playSpeedList) {
        if (playSpeedList == null) {
            LOG.error("playSpeedList is null", null);
            return;
        }
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        // Removing the view first lets show run again while the popup is still attached, because
        // addView throws IllegalStateException for a child that already has a parent.
        parent.removeView(this);
        this.playSpeeds = playSpeedList;
        this.selectedIndex = selectedIndex;

        int currentOrientation = getContext().getResources().getConfiguration().orientation;
        // Portrait uses a single column, and any other orientation uses five.
        int columnCount = currentOrientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 5;
        int totalCount = playSpeedList.size();

        speedGrid.removeAllViews();
        speedGrid.setOrientation(GridLayout.HORIZONTAL);

        speedGrid.setColumnCount(columnCount);
        // Rounded up so a partly filled last row still counts. For example, 7 speeds in landscape
        // give ceil(7/5) = 2 rows, and in portrait they give 7 rows.
        int rowCount = (int) Math.ceil(totalCount * 1.0 / columnCount);
        speedGrid.setRowCount(rowCount);
        for (int i = 0; i < totalCount; i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.th_play_speed_item, speedGrid, false);
            speedGrid.addView(itemView);
            Button speedButton = itemView.findViewById(R.id.play_speed_button);
            speedButton.setText(((PlaySpeed) playSpeedList.get(i)).label);
            // A selectedIndex outside 0 to totalCount-1 leaves every button unmarked.
            if (i == selectedIndex) {
                speedButton.setBackgroundResource(R.drawable.shape_bg_with_white_border);
                View speedIcon = itemView.findViewById(R.id.play_speed_check);
                speedIcon.setVisibility(View.VISIBLE);
            }
            // Each listener captures its own loop index, which is the value later passed to
            // onSpeedSelected.
            speedButton.setOnClickListener(new PlaySpeedItemClickListener(this, i));
        }
        parent.addView(this);
        this.shown = true;
    }

    public void dismissWithAnimation() {
        this.shown = false;
        Animation slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        speedGrid.clearAnimation();
        if (slideDownAnimation != null) {
            speedGrid.startAnimation(slideDownAnimation);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Detaching only after the slide-down ends keeps the animation visible, and
                    // onDismissed runs after the removal.
                    ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
                    parent.removeView(PlaySpeedPopupView.this);
                    if (callback != null) {
                        callback.onDismissed();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // When there is no animation, the view is detached and reported at once.
            ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
            parent.removeView(this);
            if (callback != null) {
                callback.onDismissed();
            }
        }
    }
}
