package app.listener;

import adplayer.AdPlayerController;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.o0_2;

import app.task2.TaskRunner;
import app.ui.dialog.DeleteProgressDialogFragment;

import app.codec.Codec;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

import dispatch.ResponseDispatcher;

import source.SourceInfo;

import work.WorkRunner;

/**
 * The type of target depends on the interface in use: AdPlayerController, the preview activity, a
 * DeleteProgressDialogFragment.Listener, SourceInfo or WorkRunner.
 */
public final class TaskDialogCallback implements TitleBar.ActionListener, o0_2, TaskRunner.GuardedTask, ResponseDispatcher.DispatchListener, com.belrivia.ng.sdk.views.c_2.c_3 {
    public final Object target;

    public TaskDialogCallback(Object target) {
        this.target = target;
    }

    /**
     * The first argument is ignored. Only sourceInfo is kept, and invoke uses it.
     */
    public TaskDialogCallback(Codec.CodecCallback ignored, SourceInfo sourceInfo) {
        target = sourceInfo;
    }

    @Override
    public final void onSkip() {
        ((AdPlayerController) target).skip();
    }

    @Override
    public void onTitleBarAction(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) target;
        activity.presenterHolder.getPresenter().onPrimaryTitleAction(activity.taskId);
    }

    @Override
    public void f(Bundle args, String key) {
        DeleteProgressDialogFragment.Listener listener = (DeleteProgressDialogFragment.Listener) target;
        // The two flags are checked independently. When both are set, onCancelled runs before
        // onDismiss.
        if (args.getBoolean("is_cancelled", false)) {
            listener.onCancelled();
        }
        if (args.getBoolean("is_dismissed", false)) {
            listener.onDismiss();
        }
    }

    @Override
    public void invoke(Object o) {
        SourceInfo source = (SourceInfo) target;
        ((Codec) o).onSourceInfoChanged(source);
    }

    @Override
    public Object execute() {
        ((WorkRunner) target).store.clear();
        // Only clears the runner's store. The result is always null.
        return null;
    }
}
