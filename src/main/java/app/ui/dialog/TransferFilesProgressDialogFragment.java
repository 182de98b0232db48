/*
 * Non-cancelable dialog that shows the progress of a file transfer and then its result. launch
 * stores the total file count in the arguments and shows the dialog, and onViewCreated binds the
 * views. Later callers drive the dialog through updateProgress and then showSucceeded or
 * showFailed, which swap the syncing layout for the completed one. Those three methods use the
 * view fields set in onViewCreated, so they must not run before the view exists.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.browser.DismissOrActionClickListener;
import app.browser.FragmentClickListener2;
import app.util2.FormatUtils;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;

import social.media.downloader.video.picture.saver.R;

public class TransferFilesProgressDialogFragment extends ActivityAwareDialog {
    private static final String ARGUMENTS_KEY_TOTAL_COUNT = "arguments_key_total_count";

    public RelativeLayout syncingLayout;
    public RelativeLayout completedLayout;
    public TextView syncResultText;
    public ImageView syncResultImage;


    public TextView remainingText;
    public TextView progressValueText;
    public TextView copiedProgressText;
    public ProgressBar progressBar;

    public Button cancelButton;
    public Button backgroundButton;


    public static void launch(ThinkActivity activity, long totalCount) {
        TransferFilesProgressDialogFragment fragment = new TransferFilesProgressDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENTS_KEY_TOTAL_COUNT, totalCount);
        fragment.setArguments(args);
        // Set before showing, so neither a back press nor an outside touch closes the dialog
        // during the transfer.
        fragment.setCancelable(false);
        activity.showFragmentDialog(fragment, "TransferFilesProgressDialogFragment");
    }

    public final void showFailed(int totalCount) {
        syncingLayout.setVisibility(View.GONE);
        completedLayout.setVisibility(View.VISIBLE);
        // The count picks the plural form and is also the number printed in the text.
        syncResultText.setText(requireContext().getResources().getQuantityString(R.plurals.serveral_files_transfer_failed, totalCount, totalCount));
        syncResultImage.setImageResource(R.drawable.th_ic_vector_failed);
    }

    public final void showSucceeded(long totalCount) {
        syncingLayout.setVisibility(View.GONE);
        completedLayout.setVisibility(View.VISIBLE);
        // No result image is set on success, so the layout's own image stays; the long count is
        // cast to int for the plural lookup.
        syncResultText.setText(requireContext().getResources().getQuantityString(R.plurals.transfer_succeed, (int) totalCount, (int) totalCount));
    }

    public final void updateProgress(long currentCount, long totalCount, long transferedSize, long totalSize) {
        // Percentage of bytes done: 50 of 200 bytes gives 0.25 * 100 = 25; float division keeps
        // the fraction that long division would drop.
        int progress = (int) ((transferedSize / (float) totalSize) * 100);
        progressValueText.setText(getString(R.string.number_end_with_percentage, progress));
        progressBar.setProgress(progress);

        // Files left after the current one: with 5 in total and currentCount 1, 5 - 1 - 1 = 3
        // remain.
        int rest = (int) (totalCount - currentCount - 1);
        remainingText.setText(requireContext().getResources().getQuantityString(R.plurals.sync_remaining, rest, rest));


        // Both sizes go through the same formatter call, so the copied and total values share one
        // format.
        String copied = FormatUtils.formatFileSize(1, transferedSize);
        String total = FormatUtils.formatFileSize(1, totalSize);
        copiedProgressText.setVisibility(View.VISIBLE);
        copiedProgressText.setText(getString(R.string.a_slash_b, copied, total));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_transfer_files_progress, container, false);
        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        // With no dialog or window there is nothing to size, so the method stops here.
        if (dialog == null) {
            return;
        }

        if (dialog.getWindow() == null) {
            return;
        }

        final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        // Stretches the window to full width and centers it before the base class starts the
        // dialog.
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wmlp);

        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        progressValueText = view.findViewById(R.id.tv_progress_value);
        remainingText = view.findViewById(R.id.tv_remaining);
        copiedProgressText = view.findViewById(R.id.tv_copied_progress);
        syncResultText = view.findViewById(R.id.tv_sync_result);
        syncResultImage = view.findViewById(R.id.img_sync_result);

        syncingLayout = view.findViewById(R.id.rl_syncing);
        completedLayout = view.findViewById(R.id.rl_sync_completed);

        cancelButton = view.findViewById(R.id.btn_cancel);
        backgroundButton = view.findViewById(R.id.btn_background_process);

        Button okButton = view.findViewById(R.id.btn_ok);
        // The OK handler is attached before the count check, so it is in place even when the setup
        // below is skipped.
        okButton.setOnClickListener(new WhatsAppConfirmListener(this));

        Bundle args = getArguments();
        // No arguments gives 0 and a missing key gives -1; both end setup here, which leaves
        // cancel and background without listeners and the title unchanged.
        long totalCount = args != null ? args.getLong(ARGUMENTS_KEY_TOTAL_COUNT, -1) : 0;
        if (totalCount <= 0) {
            return;
        }

        // For one file the bar turns indeterminate and the remaining and percentage texts are
        // hidden, though updateProgress still writes to them.
        if (totalCount == 1) {
            progressBar.setIndeterminate(true);
            remainingText.setVisibility(View.GONE);
            progressValueText.setVisibility(View.GONE);
        }

        TextView titleText = view.findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.migrate));

        cancelButton.setOnClickListener(new FragmentClickListener2(this, 1));
        backgroundButton.setOnClickListener(new DismissOrActionClickListener(this, 1));
    }
}
