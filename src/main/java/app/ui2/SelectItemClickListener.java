/*
 * On click, flips the selected state of one item at its list position through the host's selection
 * helper.
 */
package app.ui2;

import android.view.View;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public final class SelectItemClickListener implements View.OnClickListener {
    public final VideoSelectAdapter.ItemAdapter host;
    public final ImageAndVideoDownloadSelectPresenter.SelectedItem item;
    public final int position;

    public SelectItemClickListener(VideoSelectAdapter.ItemAdapter host, ImageAndVideoDownloadSelectPresenter.SelectedItem item, int position) {
        this.host = host;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The helper is fetched on each click rather than captured at construction, and when it is
        // absent the click is ignored.
        DownloadSelectionHelper helper = host.selectionHelper;
        if (helper != null) {
            helper.toggleSelection(item, position);
        }
    }
}
