package selection;

import app.browser.DownloadSelectFragment;
import nativead.SelectableNativeAdAdapter;

/** Selection changes of the downloaded-file picker: its count and add button follow them. */
public final class SelectionAdListener implements SelectableNativeAdAdapter.SelectionListener {
    public final DownloadSelectFragment fragment;

    public SelectionAdListener(DownloadSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        fragment.refreshDownloadedPanel();
    }
}
