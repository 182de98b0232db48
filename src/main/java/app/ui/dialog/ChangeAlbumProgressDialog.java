/*
 * Progress dialog for adding items to an album, changing their album or moving them out of one.
 * onViewCreated maps the album-change type argument to operationType and shows a plural progress
 * title for the item count. showResult later swaps the progress layout for the completed one with
 * a matching title. A delayed task started on view creation sets finished and, depending on
 * viewReady, calls showResult. On dismiss it also finishes the host activity when that is a
 * DownloadTaskPhotoViewActivity.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import social.media.downloader.video.picture.saver.R;

public class ChangeAlbumProgressDialog extends ActivityAwareDialog {
    public ViewGroup movingLayout;
    public ViewGroup completedLayout;
    public TextView titleView;
    /**
     * Set true once onViewCreated has bound the views; the delayed task shows the result only if
     * it finds this false.
     */
    public boolean viewReady;
    /**
     * Set by the delayed task once its wait has passed.
     */
    public boolean finished;
    public int operationType;

    /**
     * Needs the views bound by onViewCreated. The title is picked by what w_2.a returns for
     * operationType; any value other than 0, 1 or 2 leaves the title as the layout set it.
     */
    public final void showResult() {
        movingLayout.setVisibility(View.GONE);
        completedLayout.setVisibility(View.VISIBLE);
        switch (androidx.datastore.preferences.protobuf.w_2.a(this.operationType)) {
            case 0:
                titleView.setText(R.string.add_successfully);
                break;
            case 1:
                titleView.setText(R.string.chang_successfully);
                break;
            case 2:
                titleView.setText(R.string.move_out_successfully);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_change_album_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        movingLayout = view.findViewById(R.id.rl_moving);
        completedLayout = view.findViewById(R.id.rl_move_completed);
        titleView = view.findViewById(R.id.tv_title);
        final TextView progressTitle = view.findViewById(R.id.progress_title);

        if (args != null) {
            final int totalCount = args.getInt("arguments_key_total_count");
            // Operation type: 1 = add, 2 = change, 3 = move out
            this.operationType = switch (args.getInt("args_key_change_album_type")) {
                default -> 2;
                case 0 -> 1;
                case 2 -> 3;
            };
            switch (androidx.datastore.preferences.protobuf.w_2.a(this.operationType)) {
                case 0:
                    // totalCount is passed twice, once to choose the plural form and once as the
                    // format argument, so 3 items give the plural text with 3 in it.
                    progressTitle.setText(requireContext().getResources().getQuantityString(R.plurals.adding_into_folder, totalCount, totalCount));
                    break;
                case 1:
                    progressTitle.setText(requireContext().getResources().getQuantityString(R.plurals.changing_folder, totalCount, totalCount));
                    break;
                case 2:
                    progressTitle.setText(requireContext().getResources().getQuantityString(R.plurals.moving_out_from_folder, totalCount, totalCount));
                    break;
            }

        }
        Button btn = view.findViewById(R.id.btn_ok);
        btn.setOnClickListener(new ViewClickListener(this, 0));
        this.viewReady = true;
        // Handler() binds to the looper of the calling thread, so the task runs on the main thread
        // about 1000 ms after the view is created. The progress shows at least that long: a move
        // that ended before (viewReady cleared) shows its result now, a later one when it ends.
        new Handler().postDelayed(() -> {
            this.finished = true;
            if (!this.viewReady) {
                showResult();
            }
        }, 1000L);
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Widens the dialog window to the full screen width and centres it before super.onStart
        // shows it.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        super.onStart();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        getParentFragment();
        // Closing this dialog also closes a DownloadTaskPhotoViewActivity host; the isFinishing
        // check avoids calling finish on an activity that is already closing.
        if (getActivity() instanceof DownloadTaskPhotoViewActivity) {
            DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) getActivity();
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
