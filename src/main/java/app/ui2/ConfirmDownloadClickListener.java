/*
 * Handles a click on one item of the video selection list. It logs the item's size, and when the
 * selection dialog is still held it switches MainActivity to tab 2 and posts a TimestampHolder
 * event carrying that size. It then dismisses the dialog.
 */
package app.ui2;

import android.view.View;

import app.eventbus.EventBus;
import app.media2.LogHelper;
import app.module.Logger;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.ui.dialog.AlbumSelectionHolder;
import app.ui.dialog.ImageVideoSelectDialogFragment;

public final class ConfirmDownloadClickListener implements View.OnClickListener {
    public final VideoSelectAdapter.ItemAdapter host;
    public final ImageAndVideoDownloadSelectPresenter.SelectedItem item;

    public ConfirmDownloadClickListener(VideoSelectAdapter.ItemAdapter host, ImageAndVideoDownloadSelectPresenter.SelectedItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        VideoSelectAdapter.ItemAdapter host = this.host;
        // Without a selection helper the click does nothing, not even the logging.
        if (host.selectionHelper != null) {
            Logger logger = VideoSelectAdapter.logger;
            StringBuilder builder = new StringBuilder("downloadResultData:");
            ImageAndVideoDownloadSelectPresenter.SelectedItem selected = item;
            LogHelper.appendAndLog(builder, selected.size, logger);
            AlbumSelectionHolder holder = host.selectionHelper.adapter.selectionHolder;
            if (holder != null) {
                ImageVideoSelectDialogFragment fragment = holder.fragment;
                // The tab switch and the event only happen when the dialog's activity is
                // MainActivity; the dialog is dismissed in every case where the holder exists.
                if (fragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) fragment.getActivity()).selectTab(2);
                    EventBus.getDefault().post(new ImageVideoSelectDialogFragment.TimestampHolder(selected.size));
                }
                // Dismissing while allowing state loss lets the click still close the dialog after
                // the activity has saved its state.
                fragment.dismissAllowingStateLoss();
            }
        }
    }
}
