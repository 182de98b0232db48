/*
 * Shows a centered, full-width dialog that starts in a progress state set from a parcelled
 * ProgressParam in its arguments. It also holds a result layout with its own title, comment, image
 * and done button. onViewCreated binds every view into public fields and applies the starting
 * values. When an ad scene argument is present and native ads are enabled, it places a placeholder
 * in the ad container and starts an ad load, keeping the handle in adRequest. On dismissal it
 * posts an empty fragment result under a fixed key for its host, and the public fields are set
 * only once onViewCreated has run.
 */
package com.drasavik.main.ui.fragment.dialogfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import ads.AdManager;
import adformat.AdFormat2;
import app.browser.ClickDispatcher;
import app.browser.DialogClickListener;
import app.ui.dialog.ProgressAdLoadCallback;
import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public class VDProgressDialogFragment extends ActivityAwareDialog {

    public ProgressBar progressBar;
    public TextView progressValueText;
    public TextView progressComment1Text;
    public TextView progressComment2Text;
    public TextView progressTitleText;
    public Button cancelButton;
    public View progressLayout;
    public View resultLayout;
    public TextView resultTitleText;
    public TextView resultCommentText;
    public ImageView resultImage;
    public ViewGroup adContainer;
    /**
     * Handle returned by the ad load started in onViewCreated; it stays null when no ad scene
     * argument is given or native ads are disabled.
     */
    public AdManager.AdLoader2 adRequest;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_vd_progress, container, false);
    }

    /**
     * Posts an empty Bundle under vd_progress_dialog_on_dismiss, to the parent fragment manager
     * when nested in a fragment and to the activity's support fragment manager otherwise. With
     * neither a parent nor an activity, nothing is sent. The result goes out before
     * super.onDismiss runs.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Bundle args = new Bundle();
        if (getParentFragment() != null) {
            getParentFragmentManager().setFragmentResult("vd_progress_dialog_on_dismiss", args);
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().setFragmentResult("vd_progress_dialog_on_dismiss", args);
            }
        }
        super.onDismiss(dialog);
    }

    /**
     * Widens the dialog window to MATCH_PARENT and centers it before super.onStart, where
     * DialogFragment shows the dialog; without a window the default size and position stay.
     */
    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(R.id.rl_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressValueText = (TextView) view.findViewById(R.id.tv_progress_value);
        progressTitleText = (TextView) view.findViewById(R.id.tv_progress_title);
        progressComment1Text = (TextView) view.findViewById(R.id.tv_progress_comment1);
        progressComment2Text = (TextView) view.findViewById(R.id.tv_progress_comment2);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new DialogClickListener(this, 1));

        resultLayout = view.findViewById(R.id.rl_result);
        resultTitleText = (TextView) view.findViewById(R.id.tv_result_title);
        resultCommentText = (TextView) view.findViewById(R.id.tv_result_comment);
        resultImage = (ImageView) view.findViewById(R.id.img_result);
        View doneButton = view.findViewById(R.id.btn_result_ok);
        doneButton.setOnClickListener(new ClickDispatcher(this, 1));
        adContainer = view.findViewById(R.id.fl_ad_container);
        // With no arguments nothing below runs; with arguments but no init_progress_param, the
        // layouts keep their inflated state and only the ad step can run.
        Bundle args = getArguments();
        if (args != null) {
            ProgressParam param = args.getParcelable("init_progress_param");
            if (param != null) {
                progressLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                // In indeterminate mode param.progress is ignored and the percentage text is left
                // as inflated; otherwise a progress of 42 sets the bar to 42 and formats the text
                // through number_end_with_percentage.
                if (param.indeterminate) {
                    progressBar.setIndeterminate(true);
                } else {
                    progressBar.setProgress(param.progress);
                    progressValueText.setText(getString(R.string.number_end_with_percentage, param.progress));
                }
                setTextOrHide(progressTitleText, param.title);
                setTextOrHide(progressComment1Text, param.comment1);
                setTextOrHide(progressComment2Text, param.comment2);
                // The cancel button shows only when both flags are true: cancelable true with
                // showCancelButton false hides the button, yet setCancelable still marks the
                // dialog cancelable.
                setCancelable(param.cancelable);
                cancelButton.setVisibility(param.cancelable && param.showCancelButton ?
                        View.VISIBLE : View.GONE);
            }
            final String adScene = args.getString("ad_scene");
            if (!TextUtils.isEmpty(adScene) && AdManager.getInstance().isAdEnabled(AdFormat2.Native, "N_DialogExport")) {
                adContainer.removeAllViews();
                // Screens taller than 700 dp get the larger placeholder: at 800 dp large is true
                // and view_ads_native_6_placeholder is used, while at 640 dp the native_1 layout
                // is used. The same flag is passed to ProgressAdLoadCallback.
                boolean large = ScreenUtils.getScreenHeightDp(requireContext()) > 700;
                final View adView;
                if (large) {
                    adView = View.inflate(requireContext(), R.layout.view_ads_native_6_placeholder, null);
                } else {
                    adView = View.inflate(requireContext(), R.layout.view_ads_native_1_placeholder, null);
                }
                adContainer.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                adContainer.setVisibility(View.VISIBLE);
                adRequest = AdManager.getInstance().loadAd(
                        new ProgressAdLoadCallback(this, large, adScene));
            }
        }
    }

    /**
     * Null or empty text sets the view to GONE, so it takes no space; any other text is set and
     * the view made visible again.
     */
    public static void setTextOrHide(final TextView textView, final String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starting state for the progress layout, passed in the fragment arguments under
     * init_progress_param; progress is used only when indeterminate is false.
     */
    public static class ProgressParam implements Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; any nonzero byte reads back
         * as true.
         */
        public static final Creator<ProgressParam> CREATOR = new Creator<ProgressParam>() {
            @Override
            public ProgressParam createFromParcel(Parcel in) {
                ProgressParam r = new ProgressParam();
                r.indeterminate = in.readByte() != 0;
                r.progress = in.readInt();
                r.title = in.readString();
                r.comment1 = in.readString();
                r.comment2 = in.readString();
                r.cancelable = in.readByte() != 0;
                r.showCancelButton = in.readByte() != 0;
                return r;
            }

            @Override
            public ProgressParam[] newArray(int size) {
                return new ProgressParam[size];
            }
        };
        public boolean indeterminate;
        public int progress;
        public String title;
        public String comment1;
        public String comment2;
        public boolean cancelable;
        public boolean showCancelButton;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Booleans are written as single bytes, 1 or 0. Adding or reordering a field here needs
         * the same change in createFromParcel, or every later field is read from the wrong offset.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (indeterminate ? 1 : 0));
            dest.writeInt(progress);
            dest.writeString(title);
            dest.writeString(comment1);
            dest.writeString(comment2);
            dest.writeByte((byte) (cancelable ? 1 : 0));
            dest.writeByte((byte) (showCancelButton ? 1 : 0));
        }
    }
}
