/*
 * Connects the select-all and expand toggles of the image and video select dialog to its adapter
 * and host. selectAllItems changes the adapter's shared selection state: selectedItems keyed by
 * group position, selectedUrls and restoreSelection. It then notifies the changed rows with the
 * selection payload and reports the selected and total counts to the adapter's SelectionListener.
 * onExpandToggle opens a play-video tips dialog in the browser host for the referrer URL and
 * closes the select dialog.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import app.browser.WebBrowserFragment2;
import app.dispatch2.SelectionListener;
import app.download.task2.TaskInfo;
import app.fragment.BaseFragment;
import app.media2.BundleExtractorCallback;
import app.callback.ExpandListener;
import app.ui2.VideoSelectAdapter;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.ArrayList;

public final class DownloadSelectCallback implements ExpandListener {
    public final ImageVideoSelectDialogFragment fragment;

    public DownloadSelectCallback(ImageVideoSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void selectAllItems(boolean selectAll) {
        ImageVideoSelectDialogFragment fragment = this.fragment;
        // The adapter is null until the fragment creates it. In that case the call does nothing,
        // not even a listener update.
        VideoSelectAdapter adapter = fragment.videoAdapter;
        if (adapter != null) {
            ArrayList batches = adapter.groups;
            SparseArray<TaskInfo> selectedItems = adapter.selectedItems;
            // Select-all gives each group position that has no entry the first item of its group;
            // groups that already have a selection keep it. With 3 groups and group 1 already
            // chosen, entries are added for 0 and 2 and the listener is told 3 of 3.
            if (selectAll) {
                adapter.restoreSelection = true;
                if (batches.size() > 0) {
                    for (int i = 0; i < batches.size(); ++i) {
                        if (selectedItems.get(i) == null) {
                            ImageAndVideoDownloadSelectPresenter.SelectedItemBatch batch = (ImageAndVideoDownloadSelectPresenter.SelectedItemBatch) batches.get(i);
                            // Null or empty groups get no entry, so the selected count reported
                            // below can be lower than the group count.
                            if (batch != null) {
                                ArrayList items = batch.items;
                                if (items.size() > 0) {
                                    ImageAndVideoDownloadSelectPresenter.SelectedItem firstItem = (ImageAndVideoDownloadSelectPresenter.SelectedItem) items.get(0);
                                    selectedItems.put(i, firstItem.taskData);
                                    // The task URL is what goes into selectedUrls. A null URL
                                    // still selects the item but adds nothing to the URL set.
                                    String fileMd5 = firstItem.taskData.url;
                                    if (fileMd5 != null) {
                                        adapter.selectedUrls.add(fileMd5);
                                    }
                                    // The payload lets the adapter do a partial rebind of only
                                    // this position.
                                    adapter.notifyItemChanged(i, VideoSelectAdapter.SELECTION_PAYLOAD);
                                }
                            }
                        }
                    }
                }

                SelectionListener listener = adapter.selectChangeListener;
                if (listener != null) listener.updateSelection(
                        selectedItems.size(),
                        batches.size()
                );
            } else {
                adapter.restoreSelection = true;
                // Rows are notified only when something was selected. The listener is told the new
                // count either way, which is 0 after a clear.
                if (selectedItems.size() > 0) {
                    selectedItems.clear();
                    adapter.selectedUrls.clear();
                    if (batches.size() > 0) {
                        for (int i = 0; i < batches.size(); ++i) {
                            adapter.notifyItemChanged(i, VideoSelectAdapter.SELECTION_PAYLOAD);
                        }
                    }
                }
                SelectionListener listener = adapter.selectChangeListener;
                if (listener != null) {
                    listener.updateSelection(
                            selectedItems.size(),
                            batches.size()
                    );
                }
            }
        }
    }

    @Override
    public final void onExpandChanged(boolean edit) {
    }

    /**
     * This acts only when the fragment has a referrer URL and sits inside WebBrowserFragment2. The
     * tips dialog gets that URL under "url" and is shown through the host's showDialog. The select
     * dialog is dismissed even when it has no context and no tips dialog was shown.
     */
    @Override
    public final void onExpandToggle() {
        ImageVideoSelectDialogFragment fragment = this.fragment;
        if (!TextUtils.isEmpty(fragment.referrerUrl) && fragment.getParentFragment() instanceof WebBrowserFragment2) {
            BaseFragment host = (WebBrowserFragment2) fragment.getParentFragment();
            if (fragment.getContext() != null) {
                PlayVideoTipsFragment tipsFragment = new PlayVideoTipsFragment();
                Bundle args = BundleExtractorCallback.createBundle("url", fragment.referrerUrl);
                tipsFragment.setArguments(args);
                host.showDialog(tipsFragment, "PlayVideoTipsDialogFragment");
            }
            fragment.dismiss();
        }
    }
}
