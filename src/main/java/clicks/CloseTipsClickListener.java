package clicks;

import android.view.View;

import app.browser.DownloadingListFragment;
import app.controller.AppSettings;

/**
 * kind 1: the close button of the downloading list's download-path tip hides it for good.
 */
public final class CloseTipsClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CloseTipsClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DownloadingListFragment fragment = (DownloadingListFragment) target;
        AppSettings.prefs.setBoolean(fragment.requireContext(), "download_path_tips", false);
        fragment.downloadPathLayout.setVisibility(View.GONE);
    }
}
