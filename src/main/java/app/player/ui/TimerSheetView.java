/*
 * Shows the sleep timer sheet over the activity content: a five-column grid of preset durations,
 * an end-of-track switch and a countdown line. show attaches the view to the activity's content
 * frame, lays it out for the current orientation, reflects the controller's timer in the grid,
 * switch and countdown, and slides the content in. dismiss stops the countdown, slides the content
 * out, hides the view, and notifies the dismiss listener and then the sheet callback. The
 * controller and info provider come through setters and must be set before show for the timer
 * state to appear.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.listener.ResultCallbacks;
import app.module.Logger;
import app.player.VideoPlayerController;
import app.ui.adapter.SleepTimerAdapter;
import app.ui.dialog2.VideoPlayerInfoProvider;
import app.util2.DensityUtil;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;
import sheet.PlayerSheetContract;
import social.media.downloader.video.picture.saver.R;
import vs.ThVideoPlayerUtils;

public final class TimerSheetView extends FrameLayout implements PlayerSheetContract.SheetView {
    public final SleepTimerAdapter adapter;
    public final FragmentActivity activity;
    public final TextView countDownText;
    public final SwitchCompat endOfTrackSwitch;
    public final Handler handler;
    public final RecyclerView timerList;
    public final View sheetContent;
    public final View sheetRoot;
    /**
     * Source of sleepTimerTime and sleepTimerDuration; while null, show skips all timer state and
     * the countdown tick returns at once.
     */
    @Nullable
    public VideoPlayerController sleepTimerController;
    /**
     * Set to true immediately before show checks the end-of-track switch from code, so it is
     * already true when the switch's checked-change listener runs.
     */
    public boolean skipCheckCallback = false;
    @Nullable
    public TimerSheetCallback timerSheetCallback;
    /**
     * Provides duration and position, used only when the timer follows the end of the video.
     */
    @Nullable
    public VideoPlayerInfoProvider videoPlayerInfo;
    public PlayerSheetContract.OnDismissListener dismissListener;
    /**
     * Updates the countdown once a second through the view's handler, reposting itself while time
     * remains. With sleepTimerDuration 0 the timer follows the end of the video, so the remaining
     * play time is recomputed from the info provider. For example, duration 600000 ms at position
     * 420000 ms leaves 180000 ms, so the trigger becomes now plus 180000 and the text shows 180
     * seconds. Otherwise it counts down to sleepTimerTime.
     */
    public final Runnable countdownTick = new Runnable() {
        @Override
        public final void run() {
            TimerSheetView timerSheet = TimerSheetView.this;
            Runnable tick = timerSheet.countdownTick;
            VideoPlayerController controller = timerSheet.sleepTimerController;
            if (controller == null) {
                return;
            }
            if (controller.sleepTimerDuration == 0) {
                VideoPlayerInfoProvider info = timerSheet.videoPlayerInfo;
                if (info != null) {
                    long duration = info.getDuration();
                    long currentPosition = timerSheet.videoPlayerInfo.getCurrentPosition();
                    // An unknown duration or position keeps polling each second without touching
                    // the text or the trigger.
                    if (duration <= 0 || currentPosition < 0) {
                        timerSheet.handler.postDelayed(tick, 1000L);
                        return;
                    }
                    long remaining = duration - currentPosition;
                    if (remaining > 0) {
                        // Re-deriving the trigger on every tick lets it follow the current
                        // playback position.
                        timerSheet.sleepTimerController.setSleepTimerTriggerAtMillis(System.currentTimeMillis() + remaining);
                        timerSheet.countDownText.setText(FormatUtils.formatClock(remaining / 1000L));
                        timerSheet.handler.postDelayed(tick, 1000L);
                        return;
                    }
                    // At or past the end of the video, the countdown is hidden and the loop stops.
                    timerSheet.countDownText.setVisibility(View.GONE);
                    timerSheet.handler.removeCallbacks(tick);
                    return;
                }
                // Without an info provider, the loop keeps polling until one is set.
                timerSheet.handler.postDelayed(tick, 1000L);
                return;
            }
            // For example, 90500 ms left shows 90 seconds, because the integer division drops the
            // fraction.
            long untilSleep = controller.sleepTimerTime - System.currentTimeMillis();
            if (untilSleep > 0) {
                timerSheet.countDownText.setText(FormatUtils.formatClock(untilSleep / 1000L));
                timerSheet.handler.postDelayed(tick, 1000L);
                return;
            }
            timerSheet.handler.removeCallbacks(tick);
        }
    };
    /**
     * Inflates the layout into this view and wires the mask click, the end-of-track switch and the
     * grid adapter. The adapter's items are taken from its own durations array.
     */
    public TimerSheetView(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        View viewInflate = LayoutInflater.from(activity).inflate(R.layout.th_view_timer_sheet, this);
        this.sheetRoot = viewInflate;
        viewInflate.findViewById(R.id.timer_mask).setOnClickListener(new CloseOnClickListener(this, 0));
        View content = viewInflate.findViewById(R.id.timer_content);
        // Falls back to the inflated root when the layout has no content view, so the animation
        // and layout code always has a target.
        this.sheetContent = content != null ? content : viewInflate;
        this.countDownText = (TextView) viewInflate.findViewById(R.id.tv_count_down);
        this.endOfTrackSwitch = (SwitchCompat) viewInflate.findViewById(R.id.sw_end_of_track);
        this.timerList = (RecyclerView) viewInflate.findViewById(R.id.rv_timer);
        this.handler = new Handler();
        this.endOfTrackSwitch.setOnCheckedChangeListener(new SleepTimerCheckedListener(this));
        final SleepTimerAdapter adapter = new SleepTimerAdapter(activity);
        this.adapter = adapter;
        adapter.callback = new ResultCallbacks(this);
        this.timerList.setLayoutManager(new GridLayoutManager(activity, 5));
        this.timerList.setAdapter(this.adapter);
        SleepTimerAdapter sleepAdapter = this.adapter;
        sleepAdapter.items = Arrays.asList(sleepAdapter.durations);
        sleepAdapter.notifyDataSetChanged();
    }
    @Override
    public void makeVisible() {
        setVisibility(View.VISIBLE);
    }
    @Override
    public final void dismiss() {
        if (getContext() == null) {
            return;
        }
        // Stopped first, so the tick no longer runs once the sheet is dismissed.
        handler.removeCallbacks(countdownTick);
        Logger logger = ThVideoPlayerUtils.LOG;
        int orientation = ScreenUtils.getOrientation(getContext());
        FragmentActivity fragmentActivity = this.activity;
        Animation animation;
        // Orientation 1 slides the content down and any other value slides it right, matching the
        // two placements chosen in updateLayout.
        if (orientation == 1) {
            animation = AnimationUtils.loadAnimation(fragmentActivity, R.anim.slide_down);
        } else {
            animation = AnimationUtils.loadAnimation(fragmentActivity, R.anim.slide_right);
        }
        View content = this.sheetContent;
        if (content != null && animation != null) {
            content.clearAnimation();
            content.startAnimation(animation);
        }
        setVisibility(GONE);
        // Listeners run after the view is hidden: the dismiss listener first, then the timer sheet
        // callback.
        PlayerSheetContract.OnDismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        TimerSheetCallback timerSheetCallback = this.timerSheetCallback;
        if (timerSheetCallback != null) {
            timerSheetCallback.onSheetDismissed();
        }
    }
    @Override
    public final void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setOnDismissListener(PlayerSheetContract.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

    public void setSleepTimerController(@Nullable VideoPlayerController sleepTimerController) {
        this.sleepTimerController = sleepTimerController;
    }

    public void setTimerSheetCallback(@Nullable TimerSheetCallback timerSheetCallback) {
        this.timerSheetCallback = timerSheetCallback;
    }
    public void setVideoPlayerInfoProvider(@Nullable VideoPlayerInfoProvider videoPlayerInfo) {
        this.videoPlayerInfo = videoPlayerInfo;
    }
    @Override
    public final void show() {
        // Needs an Activity context to find its content frame; with any other context, show does
        // nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        if (viewGroup == null) {
            return;
        }
        // Added only once, because adding a view that already has a parent would make addView
        // throw.
        if (getParent() == null) {
            viewGroup.addView(this);
        }
        updateLayout();
        VideoPlayerController controller = this.sleepTimerController;
        if (controller != null) {
            // The countdown runs only while the trigger time lies in the future. Removing the tick
            // before posting keeps just one tick queued.
            long untilSleep = controller.sleepTimerTime - System.currentTimeMillis();
            if (untilSleep > 0) {
                this.countDownText.setVisibility(View.VISIBLE);
                this.handler.removeCallbacks(this.countdownTick);
                this.handler.post(this.countdownTick);
            } else {
                this.countDownText.setVisibility(View.GONE);
            }
            int duration = this.sleepTimerController.sleepTimerDuration;
            // A duration of -1 selects the first grid item and hides the countdown, and 0 checks
            // the end-of-track switch. The values 15, 30, 45 and 60 select items 1 to 4, and any
            // other value falls back to item 0; for example, 45 selects item 3.
            if (duration == -1) {
                this.adapter.selectedPosition = 0;
                this.adapter.notifyDataSetChanged();
                this.countDownText.setVisibility(View.GONE);
            } else if (duration == 0) {
                this.skipCheckCallback = true;
                this.endOfTrackSwitch.setChecked(true);
                this.countDownText.setVisibility(View.VISIBLE);
            } else {
                // Map the timer minutes to the adapter's item position
                this.adapter.selectedPosition = duration == 15 ? 1 : duration == 30 ? 2 : duration == 45 ? 3 : duration == 60 ? 4 : 0;
                this.adapter.notifyDataSetChanged();
                this.countDownText.setVisibility(View.VISIBLE);
            }
        }
        // Made visible before the slide-in animation starts.
        setVisibility(View.VISIBLE);
        Logger logger = ThVideoPlayerUtils.LOG;
        Context context = getContext();
        int orientation = ScreenUtils.getOrientation(context);
        FragmentActivity fragmentActivity = this.activity;
        Animation animation;
        if (orientation == 1) {
            animation = AnimationUtils.loadAnimation(fragmentActivity, R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(fragmentActivity, R.anim.slide_left);
        }
        View content = this.sheetContent;
        if (content != null && animation != null) {
            content.clearAnimation();
            content.startAnimation(animation);
        }
    }
    /**
     * Places the content for the orientation while keeping its left, top and right padding.
     * Orientation 1 uses params from the helper with (-1, -2, 12), the bottom-sheet background and
     * 56 dp bottom padding. Other orientations use a side panel with a fixed background color and
     * 24 dp bottom padding. The content's parent must accept RelativeLayout params.
     */
    public final void updateLayout() {
        if (this.sheetContent == null || getContext() == null) {
            return;
        }
        if (ScreenUtils.getOrientation(getContext()) == 1) {
            RelativeLayout.LayoutParams layoutParamsA = com.applovin.impl.adview.g0_2.a(-1, -2, 12);
            this.sheetContent.setLayoutParams(layoutParamsA);
            this.sheetContent.setBackgroundResource(R.drawable.th_video_player_shape_bg_bottom_sheet);
            View content = this.sheetContent;
            content.setPadding(content.getPaddingLeft(), this.sheetContent.getPaddingTop(), this.sheetContent.getPaddingRight(), DensityUtil.dpToPx(56.0f));
            return;
        }
        // The side panel is 400 dp wide and MATCH_PARENT (-1) tall, and rule 21 is
        // RelativeLayout's ALIGN_PARENT_END.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(400.0f), -1);
        layoutParams.addRule(21);
        this.sheetContent.setLayoutParams(layoutParams);
        this.sheetContent.setBackgroundColor(-872415232);
        View content2 = this.sheetContent;
        content2.setPadding(content2.getPaddingLeft(), this.sheetContent.getPaddingTop(), this.sheetContent.getPaddingRight(), DensityUtil.dpToPx(24.0f));
    }

    /**
     * Lets the owner react once the sheet is dismissed; it is called after the dismiss listener.
     */
    public interface TimerSheetCallback {
        void onSheetDismissed();
    }
}
