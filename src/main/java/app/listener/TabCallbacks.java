/*
 * A single object implementing three callbacks, each of which casts host to a different type. They
 * cover tab setup for the download-tips pager, range selection in the download list, and native-ad
 * retry. The host passed in decides which callback can run; calling any other throws
 * ClassCastException.
 */
package app.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import app.ads2.AdmobNativeAdListener;
import app.browser.DownloadSelectFragment;
import app.ads3.RetryCounter;
import app.selection.ItemTouchListener;
import app.ui2.DownloadListAdapter;

import social.media.downloader.video.picture.saver.R;

public final class TabCallbacks implements TabLayoutMediator.TabConfigurationStrategy, ItemTouchListener.SelectListener, RetryCounter.RetryTask {
    public final Object host;

    public TabCallbacks(Object host) {
        this.host = host;
    }

    @Override
    public final void onSelectChange(int start, int end, boolean selected) {
        DownloadSelectFragment downloadSelectFragment = (DownloadSelectFragment) this.host;
        // The incoming start and end are converted to content positions before any redraw or
        // deselect.
        int first = downloadSelectFragment.adapter.getContentPosition(start);
        int last = downloadSelectFragment.adapter.getContentPosition(end);
        // Selecting only redraws the range, while deselecting clears and redraws each item one at
        // a time.
        if (selected) {
            downloadSelectFragment.adapter.notifyRangeChanged(first, last);
            return;
        }
        DownloadListAdapter adapter = downloadSelectFragment.adapter;
        adapter.getClass();
        // If either position converts to -1, nothing is deselected.
        if (first == -1 || last == -1) {
            return;
        }
        // The loop is inclusive: content positions 2 to 4 deselect 2, 3 and 4. Each is redrawn at
        // its adapter position with the selection payload, so only its selection state is rebound.
        while (first <= last) {
            adapter.deselect(first);
            adapter.notifyItemChanged(adapter.toAdapterPosition(first), adapter.selectionPayload);
            first++;
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        DownloadFromAppTipsActivity context = (DownloadFromAppTipsActivity) this.host;
        int[] appTypes = DownloadFromAppTipsActivity.appTypes;
        // Only the first 8 tabs get the custom icon view, and later tabs keep the default look.
        // The title text is q_2.a's result for appTypes[position].
        if (position < 8) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_tab_icon, null, false);
            ((TextView) inflate.findViewById(R.id.tv_tab_title)).setText(com.apm.insight.runtime.q_2.a(appTypes[position], context));
            tab.setCustomView(inflate);
        }
    }

    /**
     * A retry asks the host listener's provider for a new native ad.
     */
    @Override
    public final void onRetry() {
        ((AdmobNativeAdListener) this.host).provider.requestNativeAd();
    }
}
