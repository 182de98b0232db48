/*
 * A non-cancelable progress dialog for deleting downloaded tasks. The static show() stores the
 * total in the arguments, registers a result listener on the caller's child fragment manager and
 * adds the dialog there. The caller then drives it through updateProgress() during the work and
 * showResult() at the end. Both need the views that onViewCreated() looks up. On dismiss the
 * dialog posts an "is_dismissed" result that reaches the TaskDialogCallback wrapping the caller's
 * Listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.NavigationClickListener;
import app.listener.TaskDialogCallback;
import app.mvp.BasePresenterFragment;

import social.media.downloader.video.picture.saver.R;

public class DeleteProgressDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog {


    public RelativeLayout rl_deleting;
    public RelativeLayout rl_delete_completed;
    public TextView tv_remaining;
    public TextView tv_value;
    public TextView tv_delete_result;
    public ProgressBar progressBar;

    public interface Listener {

        void onDismiss();

        void onCancelled();
    }

    /**
     * Both the result key in the arguments and the transaction tag use the same string as the
     * listener registration below, which is what links onDismiss() back to this listener.
     */
    public static void show(BasePresenterFragment basePresenterFragment, int totalCount, Listener listener) {
        final DeleteProgressDialogFragment dialogFragment = new DeleteProgressDialogFragment();

        Bundle args = new Bundle();
        args.putInt("arguments_key_total_count", totalCount);
        args.putString("result_key", "DeleteDownloadedTaskProgressDialogFragment");
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);

        // The listener is bound to the calling fragment's lifecycle, so results arrive only while
        // it is at least started and the registration is cleared when it is destroyed.
        basePresenterFragment.getChildFragmentManager().setFragmentResultListener("DeleteDownloadedTaskProgressDialogFragment", basePresenterFragment, new TaskDialogCallback(listener));

        basePresenterFragment.getChildFragmentManager().beginTransaction()
                .add(dialogFragment, "DeleteDownloadedTaskProgressDialogFragment").commit();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Bundle args = getArguments();
        if (args != null && args.getString("result_key") != null) {
            final Bundle result = new Bundle();
            result.putBoolean("is_dismissed", true);
            // The dialog lives in the caller's child fragment manager, so its parent fragment
            // manager is the one that holds the listener registered in show().
            getParentFragmentManager().setFragmentResult(getArguments().getString("result_key"), result);
        }
    }

    /**
     * Sets the bar and the percentage label from the first value and the plural "remaining" text
     * from the second. For example, (40, 3) shows 40 on the bar and the plural string for 3.
     */
    public void updateProgress(int total, int remaining) {
        tv_value.setText(getString(R.string.number_end_with_percentage, total));
        progressBar.setProgress(total);
        tv_remaining.setText(requireContext().getResources().getQuantityString(R.plurals.sync_remaining, remaining, remaining));
    }

    /**
     * Swaps the progress panel for the completion panel. A positive count picks the plural form
     * with that number; zero or a negative count falls back to the generic success string.
     */
    public void showResult(int success) {
        rl_deleting.setVisibility(View.GONE);
        rl_delete_completed.setVisibility(View.VISIBLE);
        tv_delete_result.setText(R.string.delete_successfully);
        if (success > 0) {
            tv_delete_result.setText(requireContext().getResources().getQuantityString(R.plurals.delete_success, success, success));
        } else {
            tv_delete_result.setText(R.string.delete_successfully);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_delete_download_task_progress, container, false);
    }

    @Override
    public void onStart() {
        // Stretches the dialog to full screen width and centers it vertically before the
        // superclass shows it.
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            final WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(attrs);
            super.onStart();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progress_bar);
        tv_value = view.findViewById(R.id.tv_progress_value);
        tv_remaining = view.findViewById(R.id.tv_remaining);

        tv_delete_result = view.findViewById(R.id.tv_delete_result);
        rl_deleting = view.findViewById(R.id.rl_deleting);
        rl_delete_completed = view.findViewById(R.id.rl_delete_completed);

        View btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new NavigationClickListener(this, 3));


        // The total stays 0 if there are no arguments and becomes -1 if the key is missing; either
        // way the check below returns early.
        int totalCount = 0;
        final Bundle args = getArguments();
        if (args != null) {
            totalCount = args.getInt("arguments_key_total_count", -1);
        }
        // A zero or missing total leaves the title and progress views as the layout defines them.
        if (totalCount <= 0) {
            return;
        }

        // With a single item there is no useful fraction, so the bar spins indeterminately and
        // both counters are hidden.
        if (totalCount == 1) {
            progressBar.setIndeterminate(true);
            tv_remaining.setVisibility(View.GONE);
            tv_value.setVisibility(View.GONE);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.deleting));
    }

}
