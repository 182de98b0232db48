/*
 * Shows a progress dialog with a circular bar, percentage and count that can switch to a result
 * view with a status icon. A Parameter holds the display settings: it arrives as the "parameter"
 * argument and is saved with the listener id, result-view flag and dialog state, which
 * onCreateDialog reads back when the fragment is recreated. When the host is a ThinkActivity,
 * recreation looks the task up by taskId and either posts a follow-up runnable if it is no longer
 * running or reattaches the host's listener. completeWithMessage switches to the result view,
 * runWithMinDelay holds a button action until the dialog has been up for minDisplayTime, and
 * Listener hears about dismissal and cancellation.
 */
package com.welvelix.common.ui.dialog;

import dialogs.ButtonClickListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welvelix.common.R;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.CircularProgressBar;

import app.module.CustomAsyncTask;

import posted.ProgressRunnable;

import results.ResultRunnable;

import theme.ThemeUtils;

import state.StageMapper;

public class ProgressDialogFragment extends ActivityAwareDialog.BaseDialogFragment {

    private static final String KEY_PARAMETER = "parameter";
    private static final String KEY_LISTENER_ID = "listener_id";
    private static final String KEY_IS_RESULT_VIEW = "is_result_view";
    private static final String KEY_DIALOG_STATE ="dialog_state";
    public Parameter parameter;
    public AlertDialog dialog;

    public TextView title;
    public CircularProgressBar progressBar;
    public TextView percent;
    public TextView progressText;
    public Button positive;
    public Button negative;
    public Button extra;
    public TextView tvMessage;
    public ImageView ivStatus;
    public FrameLayout flRight;
    public FrameLayout flLeft;
    public ViewGroup buttonContainer;
    public TextView subMessage;
    public long startTime;
    public String listenerId;
    public Listener listener;
    /**
     * Held in the numbering that the restore switch in onCreateDialog produces; it selects the
     * result icon in showResultView.
     */
    public int dialogState = 1;
    public boolean isResultView;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_PARAMETER, this.parameter);
        outState.putString(KEY_LISTENER_ID, this.listenerId);
        outState.putBoolean(KEY_IS_RESULT_VIEW, this.isResultView);
        // The state is saved as StageMapper.toStoredValue(dialogState), and the switch in
        // onCreateDialog turns that stored value back into dialogState.
        outState.putInt(KEY_DIALOG_STATE, StageMapper.toStoredValue(this.dialogState));
        super.onSaveInstanceState(outState);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Reset on every creation, recreation included, so runWithMinDelay counts minDisplayTime
        // from the latest creation.
        this.startTime = SystemClock.elapsedRealtime();

        // A fresh dialog reads only the Parameter from its arguments; listenerId, isResultView and
        // dialogState keep their field values.
        if (savedInstanceState == null) {
            if (this.getArguments() != null) {
                parameter = this.getArguments().getParcelable(KEY_PARAMETER);
            }
        } else {
            parameter = savedInstanceState.getParcelable(KEY_PARAMETER);
            listenerId = savedInstanceState.getString(KEY_LISTENER_ID);
            isResultView = savedInstanceState.getBoolean(KEY_IS_RESULT_VIEW);
            int state = savedInstanceState.getInt(KEY_DIALOG_STATE);

            // Stored 0, 1 and 2 become 1, 2 and 3; any other value, such as 7, becomes 0.
            switch (state) {
                case 0:
                    dialogState = 1;
                    break;
                case 1:
                    dialogState = 2;
                    break;
                case 2:
                    dialogState = 3;
                    break;
                default:
                    dialogState = 0;
                    break;
            }
        }

        // With no argument and no saved value, the defaults apply: an indeterminate bar,
        // cancelMode 1 and a minimum display time of 1500 ms.
        if (parameter == null) {
            parameter = new Parameter();
        }

        // A max of 0 or 1 gives an indeterminate bar, so a task with a single step never shows a
        // percentage.
        parameter.indeterminate = parameter.max <= 1L;
        View view = View.inflate(this.getContext(), R.layout.dialog_progress, null);

        title = view.findViewById(R.id.tv_title);
        progressBar = view.findViewById(R.id.progress_bar);
        percent = view.findViewById(R.id.tv_percent);
        progressText = view.findViewById(R.id.tv_progress);
        subMessage = view.findViewById(R.id.sub_message);
        positive = view.findViewById(R.id.btn_positive);
        negative = view.findViewById(R.id.btn_negative);
        extra = view.findViewById(R.id.btn_extra);
        buttonContainer = view.findViewById(R.id.btn_container);

        // The value -1 means no colour was set, and the bar keeps its own.
        if (parameter.progressColor != Parameter.DEFAULT_PROGRESS_COLOR) {
            progressBar.setProgressColor(parameter.progressColor);
        }

        flLeft = view.findViewById(R.id.fl_dialog_left);
        flRight = view.findViewById(R.id.fl_dialog_right);
        ivStatus = view.findViewById(R.id.iv_status);
        tvMessage = view.findViewById(R.id.tv_message);

        view.setKeepScreenOn(this.parameter.keepScreenOn);

        // Not cancelable hides the positive button and blocks back and outside taps; cancelMode 1
        // blocks them but shows the button; mode 2 allows them and hides it; any other mode allows
        // them and shows it.
        if (parameter.cancelable) {
            if (parameter.cancelMode == 1) {
                this.setCancelable(false);
                positive.setVisibility(View.VISIBLE);
            } else {
                this.setCancelable(true);

                if (parameter.cancelMode == 2) {
                    positive.setVisibility(View.GONE);
                } else {
                    positive.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.setCancelable(false);
            positive.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(parameter.message)) {
            // LinkMovementMethod is needed for a tap to reach the clickable span.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvMessage.setClickable(true);
            Context context = this.getContext();
            SpannableString spannable = new SpannableString(parameter.message);
            // One LinkSpan covers the whole message, so any tap on the text goes to the same
            // handler.
            spannable.setSpan(new LinkSpan(this, spannable), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvMessage.setText(spannable);

            if (context != null) {
                int highlightColor = ContextCompat.getColor(context, R.color.welvelix_theme_primary_color);
                tvMessage.setHighlightColor(highlightColor);
            }
        }

        ivStatus.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(parameter.indeterminate);

        if (!parameter.indeterminate) {
            progressBar.setMax(100);
            if (parameter.max > 0L) {
                // The multiplication comes before the division, in long arithmetic: progress 30
                // and max 120 give 3000 / 120 = 25.
                int percentDone = (int) (parameter.progress * 100L / parameter.max);
                progressBar.setProgress(percentDone);
            }
        }

        percent.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        progressText.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        if (parameter.hideProgressText) {
            progressText.setVisibility(View.GONE);
        }

        subMessage.setVisibility(View.GONE);

        positive.setOnClickListener(new ButtonClickListener(this, 0));

        negative.setVisibility(View.GONE);
        negative.setOnClickListener(new ButtonClickListener(this, 1));

        parameter.indeterminate = parameter.max <= 1L;
        progressBar.setIndeterminate(parameter.indeterminate);

        percent.setVisibility(parameter.indeterminate ? View.GONE : View.VISIBLE);
        if (!parameter.indeterminate && parameter.max > 0L) {
            int pct = (int) (parameter.progress * 100L / parameter.max);
            percent.setText(getString(R.string.text_progress_percent, pct));
            progressBar.setProgress(pct);
            // With the same numbers the count reads "30/120".
            progressText.setText(parameter.progress + "/" + parameter.max);
        }

        title.setText(parameter.title);

        // Applied after the normal setup so that a restored result view overrides the progress
        // visibilities set above.
        if (isResultView) {
            showResultView();
        }

        // Runs only on recreation, when the host activity can hand back its listener.
        if (savedInstanceState != null && getActivity() instanceof ThinkActivity) {
            ThinkActivity host = (ThinkActivity) getActivity();
            String taskId = parameter.taskId;
            boolean taskStopped = false;
            // With no taskId the task is not checked, and the listener is reattached whenever a
            // listenerId was saved.
            if (taskId != null) {
                // A host with no task map is handled as if the task were missing.
                CustomAsyncTask<?, ?, ?> task = host.getAsyncTasks() == null ? null : host.getAsyncTasks().get(taskId);
                // A missing entry or a task no longer RUNNING both count as stopped.
                if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
                    (new Handler()).post(new ProgressRunnable(this, 28));
                    taskStopped = true;
                }
            }
            // Reattach the host's listener only while the task is still running
            if (!taskStopped && listenerId != null) {
                // If the host has no entry for the id, listener stays null and no callbacks are
                // made.
                listener = host.progressListeners.get(listenerId);
            }
        }

        // requireContext throws if the fragment is not attached to a context.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // The dialog held in the field is closed if still showing, then the listener is told, then
        // the base class finishes the dismissal.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (listener != null) {
            listener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        // A cancel during progress reaches no listener; only a cancel from the result view is
        // reported.
        if (isResultView && listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * writeToParcel fixes the field order, and CREATOR must read the fields back in that same
     * order.
     */
    public static class Parameter implements Parcelable {
        public static final int DEFAULT_PROGRESS_COLOR = -1;

        @NonNull
        public static final Creator<Parameter> CREATOR = new ParameterCreator();

        public String taskId;
        public String title;
        public long progress;
        public long max;
        public boolean cancelable;
        public int cancelMode;
        public boolean indeterminate;
        public boolean hideProgressText;

        public String message;

        @Override
        public final int describeContents() {
            return 0;
        }
        public String footer;

        public boolean keepScreenOn;
        public long minDisplayTime;
        public int progressColor;

        public Parameter() {
            progress = 0L;
            max = 0L;
            cancelable = false;
            cancelMode = 1;
            indeterminate = true;
            hideProgressText = false;
            keepScreenOn = false;
            // In milliseconds; runWithMinDelay holds button actions until the dialog has been up
            // this long.
            minDisplayTime = 1500L;
            progressColor = DEFAULT_PROGRESS_COLOR;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(taskId);
            parcel.writeString(title);
            parcel.writeLong(progress);
            parcel.writeLong(max);
            parcel.writeByte((byte) (cancelable ? 1 : 0));
            // cancelMode is written through the same StageMapper mapping as the saved dialog
            // state.
            parcel.writeInt(StageMapper.toStoredValue(cancelMode));
            parcel.writeByte((byte) (indeterminate ? 1 : 0));
            parcel.writeByte((byte) (hideProgressText ? 1 : 0));
            parcel.writeString(message);
            parcel.writeString(footer);
            parcel.writeByte((byte) (keepScreenOn ? 1 : 0));
            parcel.writeLong(minDisplayTime);
            parcel.writeInt(progressColor);
        }

        // Leaves every field at its Java default
        public Parameter(int ignored) {
        }
    }

    /**
     * Hides every progress element, the message and the extra button, shows the status icon, and
     * leaves only the negative button visible.
     */
    public final void showResultView() {
        title.setText(parameter.title);
        negative.setVisibility(View.VISIBLE);
        positive.setVisibility(View.GONE);
        percent.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        subMessage.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        ivStatus.setVisibility(View.VISIBLE);
        extra.setVisibility(View.GONE);

        // Only the fallback icon gets tinted with the theme color
        byte icon = 0;
        int iconRes;
        // The stored value of dialogState picks the icon: 1 failed, 2 warning, anything else
        // success.
        switch (StageMapper.toStoredValue(dialogState)) {
            case 1:
                iconRes = R.drawable.th_ic_vector_failed;
                break;
            case 2:
                iconRes = R.drawable.th_ic_vector_warning;
                break;
            default:
                iconRes = R.drawable.th_ic_vector_success;
                icon = 1;
                break;
        }

        ivStatus.setImageResource(iconRes);

        if (icon != 0 && this.getContext() != null) {
            // The result is used as a colour resource id, with welvelix_gray_4 as the fallback; a
            // result of 0 leaves the icon untinted.
            int tintColor = ThemeUtils.resolveAttr(R.attr.icon_tint_secondary, this.getContext(), R.color.welvelix_gray_4);
            if (tintColor != 0) {
                ivStatus.setColorFilter(ContextCompat.getColor(this.getContext(), tintColor));
            }
        }

        // The result view can always be closed with back or an outside tap, whatever cancelMode
        // says.
        setCancelable(true);
    }

    /** Ends the progress: the result view shows the message with the success icon. */
    public final void completeWithMessage(String message) {
        if (parameter == null) {
            parameter = new Parameter();
        }
        // The message goes into the Parameter title, so it is saved and restored with the
        // Parameter.
        parameter.title = message;
        dialogState = 1;
        isResultView = true;
        // Before the dialog's views exist, onCreateDialog shows the result view itself.
        if (title != null) {
            showResultView();
        }
    }

    /**
     * Example: with minDisplayTime 1500 and the dialog created 400 ms ago, the action is posted
     * with a 1100 ms delay; a zero minimum or an elapsed time of 0 or less runs it at once.
     */
    public final void runWithMinDelay(String buttonType) {
        ResultRunnable runnable = new ResultRunnable(this, buttonType);

        if (parameter.minDisplayTime > 0L) {
            long now = SystemClock.elapsedRealtime();
            long elapsed = now - this.startTime;

            if (elapsed <= 0L || elapsed >= parameter.minDisplayTime) {
                runnable.run();
            } else {
                Handler handler = new Handler();
                handler.postDelayed(runnable, parameter.minDisplayTime - elapsed);
            }
        } else {
            runnable.run();
        }
    }

    /** Told when the dialog goes: dismissed, or cancelled from its result view. */
    public interface Listener {
        void onDismissed();

        /**
         * The no-op default means an implementer only has to provide onDismissed.
         */
        default void onCancelled() {
        }
    }
}
