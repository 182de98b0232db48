/*
 * Click action over a fixed set of task ids. When the owner's parent is a DownloadedListFragment,
 * it calls onBatchGroup on that parent's presenter with 2, the parent's albumId and the ids, and
 * logs click_change_album. When the owner's activity is an AlbumActivity, it passes the ids to
 * that activity's onTasksRemoved.
 */
package app.browser;

import android.view.View;

import com.drasavik.main.ui.activity.AlbumActivity;

import analytics.Analytics;

public final class AlbumChangeClickListener implements View.OnClickListener {
    public final DownloadedListFragment owner;
    public final long[] taskIds;

    public AlbumChangeClickListener(DownloadedListFragment owner, long[] ids) {
        this.owner = owner;
        this.taskIds = ids;
    }

    @Override
    public void onClick(View view) {
        DownloadedListFragment outer = this.owner;
        boolean instanceofDownloadedListFragment = outer.getParentFragment() instanceof DownloadedListFragment;
        long[] ids = taskIds;
        if (instanceofDownloadedListFragment) {
            DownloadedListFragment listFragment2 = (DownloadedListFragment) outer.getParentFragment();
            listFragment2.presenterHolder.getPresenter().onBatchGroup(2, listFragment2.albumId, ids);
            Analytics analytics = Analytics.getInstance();
            analytics.sendEvent("click_change_album", null);
        }
        // This is checked separately, not as an else, so both branches can run on one click.
        if (outer.getActivity() instanceof AlbumActivity) {
            AlbumActivity albumActivity = (AlbumActivity) outer.getActivity();
            albumActivity.presenterHolder.getPresenter().onTasksRemoved(ids, albumActivity.albumId);
        }
    }
}
