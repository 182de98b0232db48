/*
 * Hosts a star-rating bottom sheet and decides when the rating prompt may appear again.
 * showRateDialogIfNeeded asks shouldShowRateDialog and records the show time. It then either hands
 * off to ExitDialogHelper, when an activity and that helper are available, or launches this
 * activity after a short delay. The activity's showDialog puts up RateBottomSheetDialogFragment.
 * Cancelling the sheet raises a refusal count and dismissing it finishes the activity. That count
 * and the stored show time drive the back-off in shouldShowRateDialog.
 */
package com.drasavik.main.ui.activity;

import logging.Log2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tasks.IntentRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.activity.DialogFragmentActivity;

import app.listener.RateReviewCallback;
import app.listener.RatingStarClickListener;

import app.module.Logger;

import app.prefs.PreferenceStore;

import app.controller.AppSettings;

import config.ProUtils;

import review.ExitDialogHelper;

import analytics.Analytics;

import app.ui.widget.AbstractItemHolder;

import app.util2.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

public class RateStartsActivity extends DialogFragmentActivity {

    /**
     * selectedStar is the chosen index from 0 to 4, or -1 before any choice. Indexes 0 to 3 are
     * the four image stars, and index 4 is the animated fifth star.
     */
    public static final class RateBottomSheetDialogFragment extends AbstractItemHolder {
        public LottieAnimationView animationView;
        public Button feedbackButton;
        public TextView messageView;
        public int selectedStar = -1;

        public final ImageView[] starViews = new ImageView[4];
        public final int[] starIds = new int[]{
                R.id.img_rate_one, R.id.img_rate_two, R.id.img_rate_three, R.id.img_rate_four};

        public final int[] selectedStarDrawables = new int[]{R.drawable.pic_rate_one_select,
                R.drawable.pic_rate_two_select, R.drawable.pic_rate_three_select, R.drawable.pic_rate_four_select};

        public final int[] unselectedStarDrawables = new int[]{R.drawable.pic_rate_one_unselect,
                R.drawable.pic_rate_two_unselect, R.drawable.pic_rate_three_unselect, R.drawable.pic_rate_four_unselect};

        /**
         * Indexed by selectedStar: indexes 0 to 3 all give the feedback text and index 4 gives the
         * excellent text, so this array has one more entry than the star arrays.
         */
        public final int[] messageIds = new int[]{R.string.rate_text_feedback,
                R.string.rate_text_feedback, R.string.rate_text_feedback, R.string.rate_text_feedback, R.string.rate_text_excellent};

        /**
         * Clears the current choice: index 4 plays the five-star unselect animation, indexes 0 to
         * 3 get their unselected image back, and -1 returns at once. The bounds checks skip any
         * index that has no view or drawable.
         */
        public final void resetSelectedStar() {
            if (this.selectedStar < 0) return;

            if (this.selectedStar == 4) {
                animationView.setImageAssetsFolder("fiveStarUnSelect/");
                animationView.setAnimation(R.raw.five_star_unselect);
                animationView.playAnimation();
            } else if (this.selectedStar < this.starViews.length) {
                ImageView selectedStarView = this.starViews[this.selectedStar];
                if (selectedStarView != null && this.selectedStar < this.unselectedStarDrawables.length) {
                    selectedStarView.setImageResource(this.unselectedStarDrawables[this.selectedStar]);
                }
            }
        }

        @Override
        @Nullable
        public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.fragment_dialog_rate_stars, container);

            // Each star's click listener is built with this fragment and that star's own index.
            for (int index = 0; index < this.starViews.length && index < this.starIds.length; ++index) {
                this.starViews[index] = view.findViewById(this.starIds[index]);
                this.starViews[index].setOnClickListener(new RatingStarClickListener(this, index));
            }

            animationView = view.findViewById(R.id.img_rate_five);

            feedbackButton = view.findViewById(R.id.btn_feedback);
            messageView = view.findViewById(R.id.tv_rate_result_message);

            animationView.setOnClickListener(new com.bytedance.sdk.openadsdk.common.b_2(this, 1));

            feedbackButton.setOnClickListener(new com.bytedance.sdk.openadsdk.common.c_2(this, 1));

            return view;
        }

        @Override
        public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Until a star is chosen, the button is grey and not clickable. updateFeedbackButton
            // later makes it clickable and primary-coloured.
            this.feedbackButton.setClickable(false);
            this.feedbackButton.setBackground(this.requireContext().getDrawable(R.drawable.shape_bg_button_grey));
        }

        @Override
        public final void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Analytics.get().logScreen("RateStarsBottomSheetDialogFragment");
        }

        /**
         * Needs selectedStar between 0 and 4, because it indexes messageIds directly. Example: 4
         * labels the button for rating on the Play Store and shows the excellent message. 2 shows
         * the feedback label and the feedback message.
         */
        public final void updateFeedbackButton() {
            int selected = this.selectedStar;
            this.feedbackButton.setClickable(true);
            this.feedbackButton.setBackground(this.requireContext().getDrawable(R.drawable.shape_bg_button_primary));
            if (selected == 4) {
                this.feedbackButton.setText(this.getResources().getString(R.string.rate_on_play_store));
            } else {
                this.feedbackButton.setText(this.getResources().getString(R.string.feedback));
            }

            this.messageView.setText(this.requireContext().getString(this.messageIds[selected]));
        }

        @Override
        public final void onCancel(@NonNull DialogInterface dialog) {
            super.onCancel(dialog);
            // Each cancel, such as a back press or a tap outside, adds one to
            // refuse_to_rate_times, and that count lengthens the wait in shouldShowRateDialog.
            Context context = this.requireContext();
            int refuseTimes = AppSettings.prefs.getInt(this.requireContext(), 0, "refuse_to_rate_times");
            AppSettings.prefs.putInt(context, refuseTimes + 1, "refuse_to_rate_times");
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            // Dismissing the sheet finishes the host activity. The getActivity check avoids
            // requireActivity throwing once the fragment is detached.
            if (this.getActivity() != null) {
                this.requireActivity().finish();
            }
        }
    }

    public static final Logger LOG = new Logger("RateStartsActivity");

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE hides this window from screenshots and screen recording while the settings
        // disallow screenshots.
        if (!AppSettings.isScreenshotAllowed(this)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public final boolean isAdsEnabled() {
        return !ProUtils.isPro(this);
    }

    @Override
    public final void showDialog() {
        try {
            RateBottomSheetDialogFragment fragment
                    = new RateBottomSheetDialogFragment();
            // An IllegalStateException from showing the sheet is logged, and the sheet is not
            // shown.
            fragment.showSafely(this, "RateStarsBottomSheetDialogFragment");
        } catch (IllegalStateException ignore) {
            LOG.error(null, ignore);
        }
    }

    /**
     * Returns true whenever the rules allow a prompt, whichever path then shows it. It returns
     * false for a null context or a blocked prompt. The show time is saved before either path
     * runs, so the back-off counts from this attempt.
     */
    public static boolean showRateDialogIfNeeded(final Context context) {
        LOG.info("startRateStartsDialogIfNeeded");

        if (context == null) return false;

        if (shouldShowRateDialog(context)) {
            LOG.info("Should show rate");

            final long now = System.currentTimeMillis();
            final PreferenceStore preferences = AppSettings.prefs;
            preferences.putLong(context, "last_show_rate_star_dialog_time", now);

            final Activity activity = ExitDialogHelper.getActivity(context);
            if (activity != null && ExitDialogHelper.isAvailable(context)) {
                final RateReviewCallback rateReviewCallback = new RateReviewCallback(activity, context);
                ExitDialogHelper.show(activity, rateReviewCallback);
            } else {
                showRateDialogDelayed(context);
            }

            return true;
        } else {
            LOG.info("Should not show rate");
            return false;
        }
    }

    public static void showRateDialogDelayed(final Context context) {
        final Intent activityIntent = new Intent(context, RateStartsActivity.class);

        // A context that is not an activity needs NEW_TASK to start an activity.
        boolean isActivityContext = context instanceof Activity;
        if (!isActivityContext) {
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The launch is posted 500 ms later on a Handler tied to the calling thread's looper.
        new Handler().postDelayed(new IntentRunnable(2, context, activityIntent), 500);
        if (isActivityContext) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static boolean shouldShowRateDialog(Context context) {
        PreferenceStore prefs = AppSettings.prefs;

        // The in-app review developer switch overrides every other rule, including never-show.
        boolean rateIsShowRateInApp = prefs.getBoolean(context, "developer_rate_use_play_in_app_review", false);
        if (rateIsShowRateInApp) {
            return true;
        }

        boolean rateStarNeverShow = prefs.getBoolean(context, "rate_never_show", false);
        if (rateStarNeverShow) return false;

        long lastRateStarDialogTime = prefs.getLong(context, "last_show_rate_star_dialog_time", 0L);

        String showInterstitialAdString = "lastShowRateStarDialogTime: " + new SimpleDateFormat("",
                Locale.getDefault()).format(lastRateStarDialogTime);
        LOG.info(showInterstitialAdString);

        final int refuseToRateTimes = prefs.getInt(context, 0, "refuse_to_rate_times");
        Log2.log("refuseToRateTimes: ", refuseToRateTimes, LOG);

        // Back-off only applies after an earlier show and at least one refusal. One refusal waits
        // 5 minutes, two or three wait 1 hour, four to six wait 1 day, and seven or more wait 7
        // days.
        if (lastRateStarDialogTime > 0L && refuseToRateTimes > 0) {
            long skipShowInterval;
            if (refuseToRateTimes == 1) {
                skipShowInterval = 5L * 60 * 1000;
            } else if (refuseToRateTimes <= 3) {
                skipShowInterval = 60L * 60 * 1000;
            } else if (refuseToRateTimes <= 6) {
                skipShowInterval = 24L * 60 * 60 * 1000;
            } else {
                skipShowInterval = 7L * 24 * 60 * 60 * 1000;
            }

            long now = System.currentTimeMillis();
            long showInterval = now - lastRateStarDialogTime;

            LOG.info("skipShowInterval: " + FormatUtils.formatElapsed(skipShowInterval)
                    + ", current interval:" + FormatUtils.formatElapsed(showInterval));

            // Example: two refusals with the last show 30 minutes ago gives an interval of
            // 1,800,000 ms, below 3,600,000 ms, so the result is false. A negative interval, where
            // the stored time is ahead of the clock, allows the prompt.
            return showInterval < 0 || showInterval > skipShowInterval;
        }

        // With no earlier show or no refusal yet, there is no wait.
        return true;
    }
}
