package app.listener;

import android.view.View;

import app.browser.DownloadedListFragment;
import app.codec.Codec;
import dispatch.ResponseDispatcher;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

/**
 * onButtonClick casts activity to DownloadTaskVideoPreviewActivity. That works only for objects
 * stored by the first constructor.
 */
public final class PreviewTitleBarListener implements TitleBar.ButtonClickListener, ResponseDispatcher.DispatchListener {
    public final Object activity;

    public PreviewTitleBarListener(DownloadTaskVideoPreviewActivity downloadTaskVideoPreviewActivity) {
        this.activity = downloadTaskVideoPreviewActivity;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) this.activity;
        // Confirms syncing of this preview's single task to the system album.
        DownloadedListFragment.SyncToAlbumConfirmDialogFragment.newInstance(new long[]{activity.taskId}).showInActivity(activity, "SyncToSystemAlbumTipDialogFragment");
    }

    @Override
    public void invoke(Object obj) {
        Codec codec = (Codec) obj;
    }

    public PreviewTitleBarListener(Codec.CodecCallback codecCallback, Object obj, long j2) {
        this.activity = obj;
    }
}
