package app.dispatch2;

import android.net.Uri;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;

import app.browser.AdShowCallback;
import app.browser.DownloadFromAppFragment;
import app.media.MediaUtils;
import app.ads3.AdLayoutConfig;
import ads.AdManager;
import app.util2.ScreenUtils;
import social.media.downloader.video.picture.saver.R;

/**
 * The type of target depends on the entry point: onButtonClick and onNativeAdLoaded each cast it
 * to a different class.
 */
public final class PlayerActionListener implements TitleBar.ButtonClickListener, AdManager.NativeAdListener {
    public final Object target;

    public PlayerActionListener(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPlayerActivity activity = (DownloadTaskVideoPlayerActivity) target;
        activity.pausePlayback();
        DownloadedTaskData taskData = activity.getCurrentTaskData();
        // beforeShare has already run even when there is no current task to share.
        if (taskData == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        String filePath = taskData.filePath;
        // Only the current file is shared, as a one-element list.
        uris.add(ScreenUtils.getUriForFile(activity, new File(filePath)));
        MediaUtils.shareMultiple(activity, uris);
    }

    @Override
    public void onNativeAdLoaded() {
        DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
        AdManager.AdLoader2 presenter = fragment.adLoader;
        // The ad is shown only when the presenter has loaded it and the fragment is still
        // added and attached.
        if (presenter != null && presenter.isLoaded() && fragment.isAdded() && !fragment.isDetached()) {
            fragment.adLoader.show(fragment.adContainer, new AdLayoutConfig(R.layout.view_ads_native_7), "N_AppTab",
                    new AdShowCallback(fragment));
        }
    }
}
