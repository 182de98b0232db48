/*
 * Plays downloaded task videos on top of ThVideoViewActivity and serves as the view for
 * DownloadTaskVideoPlayPresenter. The presenter hands over a DownloadedTaskCursor through
 * showDialogWithState, which wraps it in a TaskCursorAdapter and gives it to the fragment tagged
 * "VIDEO_FRAGMENT". getCurrentTaskData then reads the row at that fragment's current index. Title
 * bar items built by hostAction, like the player's own menu, lead into onPlaybackInfo, which
 * pauses playback and opens the share, export, rename, delete or details flow. Presenter callbacks
 * later update the export and transfer progress dialogs by tag, or fall back to a notification
 * when no dialog is found.
 */
package com.drasavik.main.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.dispatch2.PlayerActionListener;


import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.activity.ThVideoViewActivity;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;

import app.listener.PasscodePlayerCallbacks;

import app.module.Logger;

import app.download.view.DialogView;
import app.download.view.FileListView;

import app.video.PlayerListener2;

import app.ui.dialog.DeleteTaskDialog;
import app.ui.dialog.FileDetailsDialogFragment;
import app.ui.dialog.RenameFileDialogFragment;
import app.ui.dialog.TransferFilesProgressDialogFragment;

import app.videoview.ThVideoViewFragment;

import app.presenter.PresenterBinding;

import app.model.MediaItem;
import playback.PlayRequest;
import app.model.ToolbarAction;
import vs.ThVideoPlayerUtils;

import app.player.ui.FloatingWindowView;

import app.util2.ScreenUtils;

import app.cast.CastingAdapter;

import database.Cursor2;

import download.cursor.DownloadedTaskCursor;

import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.controller.TaskCursorAdapter;

import app.media.MediaUtils;

import app.zenriza.DeleteConfirmListener;
import app.zenriza.MediaExtractorSource;
import app.zenriza.PlayerClickListener;
import app.zenriza.RenameDialogCallback;

import notification.DailyNotificationConfig;

import social.media.downloader.video.picture.saver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The annotation binds DownloadTaskVideoPlayPresenter, which is reached through presenterHolder;
 * the FileListView, DialogView and PlayerListener2 callbacks below are what that presenter calls
 * back into.
 */
@PresenterBinding(DownloadTaskVideoPlayPresenter.class)
public class DownloadTaskVideoPlayerActivity extends ThVideoViewActivity<FileListView> implements DialogView, PlayerListener2 {

    public static final Logger LOG = Logger.forClass(DownloadTaskVideoPlayerActivity.class);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When screenshots are disabled in settings, FLAG_SECURE keeps the window out of
        // screenshots and screen recordings.
        if (!AppSettings.isScreenshotAllowed(this)) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A task id is required unless the "open_as_background" extra is true. A missing id reads
        // as 0 and fails the taskId <= 0 check, so the activity finishes.
        boolean isDownloadFileList = intent.getBooleanExtra("open_as_background", false);
        long taskId= intent.getLongExtra("task_id", 0);
        if(!isDownloadFileList && taskId <=0){
            LOG.info("No task id set");
            finish();
            return;
        }
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // Field changes on the title bar only take effect through the Configure object's
            // apply() call at the end of this block.
            TitleBar.Configure titleBarEditor = titleBar.getConfigure();
            Drawable drawable = getDrawable(R.drawable.shape_bg_titlebar_popup_menu_video_player);
            titleBar.popupMenuBackground = drawable;
            titleBar.setTitleBackgroundColor(getColor(R.color.transparent));
            titleBar.titleTextColor = getColor(R.color.text_common_color_first);
            titleBar.iconColor = getColor(R.color.text_common_color_first);
            titleBarEditor.apply();
        }
        // Reset the count of completed downloads the user has not looked at yet
        AppSettings.prefs.putInt(this, 0, "download_complete_not_checked_count");
    }

    @Override
    public final void onResume() {
        super.onResume();
        DailyNotificationConfig.scheduleNext(this);
    }

    @Override
    public final FloatingWindowView createCastController(Context context){
        // The cast controller is always a new MediaExtractorSource bound to the given context.
        return new MediaExtractorSource(context);
    }

    /** A title bar item of this screen: the same as picking the action in the player's menu. */
    private TitleBar.ButtonClickListener hostAction(ToolbarAction action) {
        // The fragment is looked up on each click rather than once, so the action uses whichever
        // video is current at click time. Nothing happens if the fragment is gone.
        return view -> {
            VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
            if (videoFragment != null) {
                onPlaybackInfo(action, ThVideoPlayerUtils.readMediaItem(getPlaybackController(), videoFragment.getCurrentIndex()));
            }
        };
    }

    @Override
    public final void onDialogShow() {
    }

    @Override
    public final void sendPlaybackState(@NonNull PlayRequest state) {
        // Forwards the player's play request to the presenter's showFileList.
        presenterHolder.getPresenter().showFileList(state);
    }

    @Override
    public final void onVideoIndexChanged(int position) {
        // The presenter is told the id of the newly shown item twice, first as opened and then as
        // selected, in that order.
        super.onVideoIndexChanged(position);
        CastingAdapter castingAdapter = getPlaybackController();
        if (castingAdapter != null) {
            long itemId = castingAdapter.getItemId(position);
            presenterHolder.getPresenter().onFileOpened(itemId);
            presenterHolder.getPresenter().onFileSelected(itemId);
        }
    }

    @Override
    public final List<TitleBar.ButtonItem> getPlaylistItems() {
        // Six items are built, each with the same text colour. Export, open-with and details go
        // through hostAction into onPlaybackInfo, while share, delete and rename use their own
        // listener classes built around this activity.
        ArrayList<TitleBar.ButtonItem> items = new ArrayList<>();
        int color;

        TitleBar.ButtonItem item = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_sync_to_album),
                new TitleBar.ButtonText(R.string.export_to_system_album),
                hostAction(ToolbarAction.EXPORT_TO_SYSTEM_ALBUM));
        color = R.color.text_common_color_first;
        item.textColorRes = color;
        items.add(item);

        item = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_share),
                new TitleBar.ButtonText(R.string.share),
               new PlayerActionListener(this));
        color = R.color.text_common_color_first;
        item.textColorRes = color;
        items.add(item);

        item = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_delete),
                new TitleBar.ButtonText(R.string.delete),
                new PasscodePlayerCallbacks(this));
        color = R.color.text_common_color_first;
        item.textColorRes = color;
        items.add(item);


        item = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_rename),
                new TitleBar.ButtonText(R.string.rename),
                new PlayerClickListener(this, 0));
        color = R.color.text_common_color_first;
        item.textColorRes = color;
        items.add(item);

        item = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_open_with),
                new TitleBar.ButtonText(R.string.open_with),
                hostAction(ToolbarAction.OPEN_WITH));
        color = R.color.text_common_color_first;
        item.textColorRes = color;
        items.add(item);

        item = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_detail_info),
                new TitleBar.ButtonText(R.string.detail),
               hostAction(ToolbarAction.DETAILS));
        color = R.color.text_common_color_first;
        item.textColorRes = color;
        items.add(item);

        return items;
    }

    @Override
    public final void onPlaybackInfo(ToolbarAction action, MediaItem item) {
        // Only actions whose position field is negative go on; any action with a position of 0 or
        // more is ignored here.
        if (item == null || action.position >= 0 ) {
            return;
        }
        BaseBundle extras = item.extras;
        // The item must carry "vd_download_task_playback" set to true and must not be flagged as
        // online playback. Otherwise it is not a local download and none of the file actions
        // apply.
        if(extras == null || !extras.getBoolean("vd_download_task_playback",false)) {
            return;
        }
        if(extras.getBoolean("th_vp_online_playback",false)) {
            return;
        }

        switch (action) {

            case SHARE: {
                pausePlayback();
                DownloadedTaskData downloadedTaskData = getCurrentTaskData();
                if (downloadedTaskData == null) {
                    return;
                }

                // Share sends a one-element Uri list built from the task's file path through
                // ScreenUtils.getFileUri, so the shared Uri refers to the file on disk.
                ArrayList<Uri> playUris = new ArrayList<>();
                playUris.add(ScreenUtils.getFileUri(this, new File(downloadedTaskData.filePath)));
                MediaUtils.shareMultiple(this, playUris);
               break;
            }

            case EXPORT_TO_SYSTEM_ALBUM: {
                pausePlayback();
                DownloadedTaskData downloadedTaskData = getCurrentTaskData();
                if (downloadedTaskData == null) {
                    return;
                }
                // Export passes a one-element id array. Progress is reported later through
                // onDialogAction and updateDialogCounts.
                MediaUtils.showSyncToSystemAlbumDialog(getSupportFragmentManager(), new long[]{downloadedTaskData.taskId});
             break;
            }

            case RENAME:{
                pausePlayback();
                DownloadedTaskData downloadedTaskData = getCurrentTaskData();
                if (downloadedTaskData == null) {
                    return;
                }
                RenameFileDialogFragment renameFileDialogFragment =
                        RenameFileDialogFragment.newInstance(downloadedTaskData.getFileName(), new RenameDialogCallback(this, downloadedTaskData));
                // The tag "RenameFileDialogFragment" must match the lookup in
                // dismissRenameFileDialog.
                renameFileDialogFragment.show(getSupportFragmentManager(), "RenameFileDialogFragment");
                break;
            }

            case DELETE:
                pausePlayback();
               // Delete and details read the current task themselves, so this branch only pauses
               // playback first.
               showDeleteTaskDialog();
                break;

            case DETAILS:
               pausePlayback();
               showFileDetailsDialog();
               break;
            case OPEN_WITH:
                // Open-with is the only action that does not pause playback, and it needs the
                // item's Uri rather than the task data.
                if(item.uri!=null){
                    openWithExternalApp(item.uri);
                }
                break;
            default:
                break;
        }
    }

    public final void showDeleteTaskDialog() {
        // The task is read when the dialog opens and is captured in the DeleteConfirmListener. A
        // confirmation therefore acts on this task even if playback moves on meanwhile.
        DownloadedTaskData downloadedTaskData = getCurrentTaskData();
        if (downloadedTaskData == null) {
            return;
        }
        DeleteTaskDialog deleteTaskDialog = DeleteTaskDialog.newInstance(this);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().add(deleteTaskDialog, "DeleteDownloadingTaskDialogFragment").commit();

        // Results posted under "request_key_delete_download_task" reach the listener only while
        // this activity's lifecycle is at least started. Registering again under the same key
        // replaces the earlier listener.
        getSupportFragmentManager().setFragmentResultListener("request_key_delete_download_task", this, new DeleteConfirmListener(this, downloadedTaskData));
    }

    public final DownloadedTaskData getCurrentTaskData() {
        CastingAdapter playbackController = getPlaybackController();

        if (playbackController == null) {
            return null;
        }

        // This cast relies on the controller being the TaskCursorAdapter installed by
        // showDialogWithState.
        TaskCursorAdapter taskCursorAdapter = (TaskCursorAdapter) playbackController;
        ThVideoViewFragment videoFragment = (ThVideoViewActivity.VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // A missing video fragment gives an index of -1, which is passed to moveToPosition
        // unchanged.
        int index = videoFragment == null ? -1 : videoFragment.getCurrentIndex();
        // A closed cursor yields null before any move, so callers must handle null as no current
        // task.
        if (taskCursorAdapter.isClosed()) {
            return null;
        }
        taskCursorAdapter.cursorWrapper.moveToPosition(index);
        return taskCursorAdapter.cursorWrapper.getDownloadedTaskData();
    }

    public final void showFileDetailsDialog() {
        DownloadedTaskData downloadedTaskData = getCurrentTaskData();
        // The details dialog is committed only while the activity is STARTED or RESUMED, so
        // commit() is never called after the state has been saved.
        if (downloadedTaskData == null ||
                (getLifecycle().getCurrentState() != Lifecycle.State.STARTED && getLifecycle().getCurrentState() != Lifecycle.State.RESUMED)) {
            return;
        }

        FileDetailsDialogFragment fileDetailsDialogFragment = FileDetailsDialogFragment.newInstance(downloadedTaskData);

        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().add(fileDetailsDialogFragment, "FileDetailsDialogFragment").commit();
    }

    public final void dismissRenameFileDialog() {
        RenameFileDialogFragment renameFileDialogFragment = (RenameFileDialogFragment) getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");

        if (renameFileDialogFragment != null) {
            renameFileDialogFragment.dismiss();
        }
    }

    @Override
    public final void updateDialogCounts(int succeedCount, final int failedCount, int totalCount) {
        // The tag matches the one given to the progress dialog in onDialogAction. If that dialog
        // is not showing, the counts are dropped.
        VDProgressDialogFragment vdProgressDialogFragment = (VDProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("SyncToSystemAlbumProgressDialogFragment");
        if (vdProgressDialogFragment == null) {
            return;
        }
        // Any failure picks the failure text, even when some files succeeded. For example,
        // succeedCount 3 and failedCount 1 give the failed-count plural with quantity 1.
        final String resultTitle = failedCount > 0 ? getResources().getQuantityString(R.plurals.sync_failed_with_failed_file_count, failedCount, failedCount) :
                getResources().getQuantityString(R.plurals.sync_succeed, succeedCount, succeedCount);

        vdProgressDialogFragment.progressLayout.setVisibility(View.GONE);
        vdProgressDialogFragment.resultLayout.setVisibility(View.VISIBLE);
        vdProgressDialogFragment. resultImage.setImageResource(R.drawable.ic_vector_sync_succeed);
        VDProgressDialogFragment.setTextOrHide(vdProgressDialogFragment.resultTitleText, resultTitle);
        VDProgressDialogFragment.setTextOrHide(vdProgressDialogFragment.resultCommentText, null);
        // The dialog was created non-cancelable in onDialogAction and becomes cancelable only once
        // the result is shown.
        vdProgressDialogFragment.setCancelable(true);
    }

    @Override
    public final void updateDialogProgress(int current, int total, int storageType, long fileCount) {

        // Callbacks that arrive after destruction are ignored, so no fragment lookup or
        // notification happens.
        if (isDestroyed) return;

        Fragment transferFilesProgressDialogFragment = getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");
        if (transferFilesProgressDialogFragment instanceof TransferFilesProgressDialogFragment) {
            // When current + total is below fileCount, only current is reported as succeeded. For
            // example, current 2, total 0 and fileCount 5 give showSucceeded(2). When current +
            // total reaches fileCount, any nonzero total is shown as failures; otherwise all
            // fileCount files count as succeeded.
            if ((current + total) < fileCount) {
                ((TransferFilesProgressDialogFragment) transferFilesProgressDialogFragment).showSucceeded(current);
            } else if (total > 0) {
                ((TransferFilesProgressDialogFragment) transferFilesProgressDialogFragment).showFailed(total);
            } else {
                ((TransferFilesProgressDialogFragment) transferFilesProgressDialogFragment).showSucceeded(fileCount);
            }
        } else {
            File dir = DownloadPaths.getDownloadDirFile(storageType, this);
            String saveLocation;
            // A null directory or one under "/storage/emulated/0" is shown as that path; any other
            // directory is labelled with the SD-card string.
            if (dir == null || dir.getAbsolutePath().startsWith("/storage/emulated/0")) {
                saveLocation = "/storage/emulated/0";
            } else {
                saveLocation = getString(R.string.sd_card);
            }

            // The plural quantity is fileCount cast to int, and the format arguments are fileCount
            // and the location. The notification passes 100 in the same argument slot where
            // updateDialogBytes passes a percentage.
            String notificationTitle = getResources().getQuantityString(R.plurals.transfer_succeed, (int) fileCount, fileCount, saveLocation);
            DailyNotificationConfig.show(this, 100, notificationTitle);
        }
    }

    @Override
    public final void updateDialogBytes(long copiedNumber, long totalNumber,
                                  long copiedSize, long totalSize) {
        if (isDestroyed) return;
        Fragment transferFilesProgressDialogFragment =  getSupportFragmentManager().findFragmentByTag("TransferFilesProgressDialogFragment");

        if (transferFilesProgressDialogFragment instanceof TransferFilesProgressDialogFragment) {
            ((TransferFilesProgressDialogFragment) transferFilesProgressDialogFragment).updateProgress(copiedNumber, totalNumber, copiedSize, totalSize);
        } else {
            // Without the dialog, progress becomes a whole percentage for the notification. For
            // example, 50 of 200 bytes gives 100 * 50 / 200 = 25. A totalSize of 0 gives 0 and
            // avoids dividing by zero.
            DailyNotificationConfig.show(this, totalSize > 0 ? (int) (100 * copiedSize / totalSize) : 0, "");
        }
    }

    @Override
    public final void showDialogMessage(String str) {
        // An empty or null message leaves the title unchanged, but saveStateToFragment still runs
        // in every case.
        if (!TextUtils.isEmpty(str)) {
            TitleBar titleBar = getTitleBar();
            if (titleBar != null) {
                titleBar.setTitle(str);
            }
        }
        saveStateToFragment();
    }

    @Override
    public final void showDialogWithState(DownloadedTaskCursor cursor, Bundle savedState, int position) {
        TaskCursorAdapter taskCursorAdapter = new TaskCursorAdapter();
        CastingAdapter playbackController = getPlaybackController();
        // The previous cursor is closed before the new adapter is installed, so at most one task
        // cursor stays open.
        Cursor2 taskCursorWrapper = playbackController instanceof TaskCursorAdapter
                ? ((TaskCursorAdapter) playbackController).cursorWrapper : null;
        if (taskCursorWrapper != null) {
            taskCursorWrapper.close();
        }
        taskCursorAdapter.cursorWrapper = cursor;
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // Without a video fragment, nothing takes ownership of the new cursor, so it is closed
        // here instead of being leaked.
        if (videoFragment == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        // The fragment takes the adapter together with the saved state and start position, and
        // getCurrentTaskData reads through this adapter from then on.
        videoFragment.setVideoAdapter(taskCursorAdapter, savedState, position);
    }

    @Override
    public final void onDialogAction(int i) {
        // Opens an indeterminate, non-cancelable sync dialog under the tag that updateDialogCounts
        // looks up to show the result.
        VDProgressDialogFragment.ProgressParam progressParam = new VDProgressDialogFragment.ProgressParam();
        progressParam.title = getString(R.string.sync_files);
        progressParam.cancelable = false;
        progressParam.indeterminate = true;

        final VDProgressDialogFragment progressDialogFragment = new VDProgressDialogFragment();
        progressDialogFragment.setCancelable(progressParam.cancelable);
        Bundle args = new Bundle();
        args.putParcelable("init_progress_param", progressParam);
        args.putString("ad_scene", "N_DialogExport");
        progressDialogFragment.setArguments(args);
        progressDialogFragment.showSafely(this, "SyncToSystemAlbumProgressDialogFragment");
    }

    @Override
    public final void onDialogDone(long fileCount) {
        LOG.info("onTransferStart");
        if (isDestroyed) return;
        // Starts the transfer progress dialog for fileCount files unless the activity is already
        // destroyed.
        TransferFilesProgressDialogFragment.launch(this, fileCount);
    }

    @Override
    public final void onDialogDismiss() {
        // This callback means the new name already exists: the rename dialog is closed and a short
        // toast reports the clash.
        dismissRenameFileDialog();
        Toast.makeText(this, R.string.name_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
