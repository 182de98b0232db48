package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.animation.AnimationType;
import app.bridge.CodecConstants;
import app.bridge.JsBridge;
import app.icons.AnimationCallback;
import app.transition.TransitionHost;
import app.transition.TransitionItem;

/**
 * Shared callback object:
 * - title bar button of DownloadTaskPhotoViewActivity: deletes the current task
 * - JsBridge.execute: plays the appear animation for the given item
 */
public final class PhotoViewCallbacks2 implements TitleBar.ButtonClickListener, JsBridge {

    /**
     * target must be a DownloadTaskPhotoViewActivity for the title bar button and a TransitionHost
     * for execute.
     */
    private final Object target;

    public PhotoViewCallbacks2(Object target) {
        this.target = target;
    }

    @Override
    public void onTitleButtonClick(View view) {
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
        // With no adapter yet there is no current task, so the click does nothing.
        if (activity.adapter != null) {
            long downloadId = activity.adapter.getCurrentTaskId();
            activity.presenterHolder.get().deleteTask(downloadId);
        }
    }

    @Override
    public void execute(Object obj) {
        TransitionHost host = (TransitionHost) target;
        TransitionItem item = (TransitionItem) obj;
        // The container is set up before the animation starts. The item reaches handleItem only
        // through the animation callback, not directly here.
        CodecConstants.apply(host.container, new ValueMapper(host));
        AnimationCallback callback = () -> host.handleItem(item);
        host.animator.animate(item.getTarget(), AnimationType.Appear, callback);
    }
}
