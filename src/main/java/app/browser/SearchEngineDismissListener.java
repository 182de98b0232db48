package app.browser;

import android.view.View;
import android.widget.PopupWindow;

import social.media.downloader.video.picture.saver.R;

/**
 * Runs on every dismissal, whether by outside touch or after a choice, so the arrow, the folded
 * flag and the engine list stay in step.
 */
public final class SearchEngineDismissListener implements PopupWindow.OnDismissListener {
    public final DownloadFromAppFragment fragment;

    public SearchEngineDismissListener(DownloadFromAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        DownloadFromAppFragment fragment = this.fragment;
        fragment.foldIcon.setImageResource(R.drawable.ic_vector_search_engin_unfold);
        fragment.defaultExpanded = true;
        fragment.searchEngineList.setVisibility(View.GONE);
    }
}
