/*
 * Handles a click in the file details dialog that asks to move a downloaded file. The two checks
 * are independent: a DownloadedListFragment parent gets chooseDownloadLocation, and a
 * DownloadTaskVideoPlayerActivity host gets a new DownloadLocationDialogFragment wired to a
 * MoveFileCallback. If both checks hold, both branches run.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import app.browser.DownloadedListFragment;
import app.zenriza.MoveFileCallback;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

public final class DownloadLocationClickListener implements View.OnClickListener {
    public final FileDetailsDialogFragment fragment;
    public final DownloadedTaskData task;

    public DownloadLocationClickListener(FileDetailsDialogFragment fileDetailsDialogFragment, DownloadedTaskData downloadtask) {
        fragment = fileDetailsDialogFragment;
        task = downloadtask;
    }

    public void onClick(View view) {
        if(fragment.getParentFragment() instanceof DownloadedListFragment){
            fragment.dismissAllowingStateLoss();
            ((DownloadedListFragment)fragment.getParentFragment()).chooseDownloadLocation(task);
        }
        if(fragment.getActivity() instanceof DownloadTaskVideoPlayerActivity){
            fragment.dismissAllowingStateLoss();
            DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity)fragment.getActivity();
            final String filePath = task.filePath;
            DownloadLocationDialogFragment chooseDownloadLocationDialogFragment = new DownloadLocationDialogFragment();
            Bundle bundle = new Bundle();
            // num encodes where the file currently lives: 0 for paths under /storage/emulated/0, 1
            // for any other path, and -1 when filePath is null; the same value goes into the
            // dialog arguments and into MoveFileCallback. For example,
            // /storage/emulated/0/Movies/a.mp4 gives 0.
            int num = -1;
            if(filePath != null){
                if (filePath.startsWith("/storage/emulated/0")) {
                    num = 0;
                    bundle.putInt("download_location", 0);
                } else {
                    num = 1;
                    bundle.putInt("download_location", 1);
                }
            }else {
                bundle.putInt("download_location", num);
            }

            // Marks the dialog as choosing a location for this one file.
            bundle.putBoolean("choose_for_specified_file", true);
            chooseDownloadLocationDialogFragment.setArguments(bundle);
            chooseDownloadLocationDialogFragment.listener = new MoveFileCallback(activity, num, task);
            activity.showFragmentDialog(chooseDownloadLocationDialogFragment, "ChooseDownloadLocationDialogFragment");
        }

    }
}
