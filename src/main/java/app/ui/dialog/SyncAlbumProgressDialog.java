/*
 * Progress dialog for copying files during an album sync. show builds it with the file count,
 * registers the result listener and adds it to the fragment's child manager. The caller then
 * drives updateProgress and ends with showSucceed or showFailed, which swap the syncing layout for
 * the completed one. On dismiss it posts is_dismissed under the result key from its arguments, and
 * the listener registered in show receives it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.controller.DownloadPaths;
import app.mvp.BasePresenterFragment;
import app.util2.FormatUtils;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import java.io.File;

import app.ui.listener.OkClickListener;
import social.media.downloader.video.picture.saver.R;

public class SyncAlbumProgressDialog extends ActivityAwareDialog {

    public ProgressBar progressBar;
    public TextView progressValueView;
    public TextView remainingView;
    public TextView copiedProgressView;
    public TextView syncResultView;
    public TextView exportPathView;
    public ImageView syncResultImage;
    public RelativeLayout syncingLayout;
    public RelativeLayout completedLayout;

    /**
     * One string serves as the result key argument, the listener key and the fragment tag. The
     * dialog is added to the child fragment manager, so its getParentFragmentManager in onDismiss
     * is the same manager where the listener waits. With the presenter fragment as lifecycle
     * owner, results arrive only while that fragment is at least started.
     */
    public static void show(BasePresenterFragment presenterFragment, int totalFileCount, SyncListener resultListener) {
        SyncAlbumProgressDialog dialog = new SyncAlbumProgressDialog();
        Bundle args = new Bundle();
        args.putInt("arguments_key_total_count", totalFileCount);
        args.putString("result_key", "SyncToSystemAlbumProgressDialogFragment");
        dialog.setArguments(args);
        // Back presses and outside touches do not close it.
        dialog.setCancelable(false);
        presenterFragment.getChildFragmentManager().setFragmentResultListener("SyncToSystemAlbumProgressDialogFragment", presenterFragment, new io.bidmachine.DismissResultListener(resultListener));
        FragmentManager childFragmentManager = presenterFragment.getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(dialog, "SyncToSystemAlbumProgressDialogFragment");
        transaction.commit();
    }

    /**
     * Needs an attached fragment, since requireContext throws otherwise; failedCount both picks
     * the plural form and fills the text.
     */
    public final void showFailed(int failedCount) {
        this.syncingLayout.setVisibility(View.GONE);
        this.completedLayout.setVisibility(View.VISIBLE);
        Resources res = this.requireContext().getResources();
        int pluralResId = R.plurals.sync_failed_with_failed_file_count;
        syncResultView.setText(res.getQuantityString(pluralResId, failedCount, failedCount));
        this.syncResultImage.setImageResource(R.drawable.th_ic_vector_failed);
    }

    public final void showSucceed(int succeedCount) {
        this.syncingLayout.setVisibility(View.GONE);
        this.completedLayout.setVisibility(View.VISIBLE);
        Resources res = this.requireContext().getResources();
        this.syncResultView.setText(res.getQuantityString(R.plurals.sync_succeed, succeedCount, succeedCount));
        // The export path shown is the public download directory with a trailing separator.
        this.exportPathView.setText(this.getString(R.string.export_path, DownloadPaths.getPublicDownloadDir() + File.separator));
    }

    /**
     * progress is a percentage fed to both the text and the bar. Sizes are cut to whole longs
     * before formatting, so 1023.9 becomes 1023.
     */
    public final void updateProgress(float currentSize, float totalFileSize, int progress, int leftFileCount) {
        progressValueView.setText(this.getString(R.string.number_end_with_percentage, progress));
        progressBar.setProgress(progress);
        Resources res = this.requireContext().getResources();
        remainingView.setText(res.getQuantityString(R.plurals.sync_remaining, leftFileCount, leftFileCount));
        int scale = 1;
        String currentSizeStr = FormatUtils.formatFileSize(scale, (long) currentSize);
        String totalFileSizeStr = FormatUtils.formatFileSize(scale, (long) totalFileSize);
        // The copied size is only shown when the total size exceeds 10240
        if (totalFileSize > 10240.0F) {
            this.copiedProgressView.setVisibility(View.VISIBLE);
            // A total of 20480 shows the formatted current size, a slash and the formatted total;
            // a total of exactly 10240 takes the else branch and hides the line.
            String copiedText = this.getString(R.string.a_slash_b, currentSizeStr, totalFileSizeStr);
            this.copiedProgressView.setText(copiedText);
        } else {
            this.copiedProgressView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_sync_to_system_album_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.progressValueView = view.findViewById(R.id.tv_progress_value);
        this.remainingView = view.findViewById(R.id.tv_remaining);
        this.copiedProgressView = view.findViewById(R.id.tv_copied_progress);
        this.syncResultView = view.findViewById(R.id.tv_sync_result);
        this.syncResultImage = view.findViewById(R.id.img_sync_result);
        this.exportPathView = view.findViewById(R.id.tv_export_path);
        this.syncingLayout = view.findViewById(R.id.rl_syncing);
        this.completedLayout = view.findViewById(R.id.rl_sync_completed);
        View okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new OkClickListener(this, 1));
        int totalCount = 0;
        Bundle args = this.getArguments();
        if (args != null) {
            // The -1 default and the 0 left when there are no arguments both skip the block below,
            // so the layout defaults stay.
            totalCount = args.getInt("arguments_key_total_count", -1);
        }

        if (totalCount > 0) {
            // For a single file the bar runs indeterminate, and the remaining count and percentage
            // are hidden.
            if (totalCount == 1) {
                this.progressBar.setIndeterminate(true);
                this.remainingView.setVisibility(View.GONE);
                this.progressValueView.setVisibility(View.GONE);
            }

            TextView titleView = view.findViewById(R.id.tv_title);
            titleView.setText(this.getString(R.string.sync_files));
        }
    }

    @Override
    public void onStart() {
        Dialog dialog = this.getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // -1 is MATCH_PARENT, so the window spans the screen width, centred.
            params.width = -1;
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
            super.onStart();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle args = this.getArguments();
        // Without a result_key argument, nothing is posted.
        if (args != null && args.getString("result_key") != null) {
            Bundle result = new Bundle();
            result.putBoolean("is_dismissed", true);
            String resultKey = args.getString("result_key");
            FragmentManager parentFragmentManager = this.getParentFragmentManager();
            parentFragmentManager.setFragmentResult(resultKey, result);
        }
    }

    /**
     * Callback passed to show, where it goes into the DismissResultListener registered for this
     * dialog's result key.
     */
    public interface SyncListener {

        void onComplete();

        void onDismiss();
    }
}
