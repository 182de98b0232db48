package app.ads.gam;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.DownloadedListFragment;
import app.browser.DownloadedParentListFragment;
import app.download.view.BatchView;
import app.module.Logger;

/**
 * The downloaded list's filter button: owner is the DownloadedParentListFragment, and a click
 * starts batch selection in its file list.
 */
public final class CctUploader implements TitleBar.ButtonClickListener {
    public final Object owner;

    public CctUploader(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) this.owner;
        Logger log = DownloadedParentListFragment.log;
                DownloadedListFragment fileListFragment = fragment.getFileListFragment();
        if (fileListFragment != null) {
            fileListFragment.presenterHolder.getPresenter().onBatchStart();
        }
    }
}
