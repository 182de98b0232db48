/*
 * Shows the browsing history in a list whose rows have delete buttons, with a Clear button in the
 * title bar handled by BrowserHistoryClickListener. The adapter starts with delayLoad set and no
 * cursor, and the bound presenter delivers a HistoryCursor through onSortSelected, which swaps it
 * in and closes the old one. ClearHistoryConfirmDialog's positive button logs an event and asks
 * the presenter to start clearing. setSortLabel opens the tagged progress dialog and showSortPanel
 * completes it; closing that dialog runs the interstitial probe. onDestroy closes the last cursor.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui2.HistoryAdapter;
import ads.AdManager;
import analytics.Analytics;
import app.download.view.ControlView;
import app.download.view.SortPanelView;
import database.Cursor2;
import app.ui.dialog.BottomTipsDialogFragment;
import app.config.AppConfig;
import history.HistoryCursor;
import app.listener.BrowserHistoryClickListener;
import app.presenter.PresenterBinding;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.WebBrowserHistoryPresenter;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(WebBrowserHistoryPresenter.class)
public class WebBrowserHistoryActivity extends VDBaseActivity<ControlView> implements SortPanelView {

    /**
     * Set to 0 in the static block at the end of the class.
     */
    public static final int DEFAULT_VALUE;
    public HistoryAdapter historyAdapter;
    /**
     * Handed to the adapter in onCreate so rows can call back into this activity.
     */
    public final HistoryClickHandler historyItemClickListener = new HistoryClickHandler(this);

    /** Lets the history rows reach this screen: a row click opens its url, its delete button deletes it. */
    public static final class HistoryClickHandler implements HistoryAdapter.HistoryItemListener {
        public final WebBrowserHistoryActivity activity;

        public HistoryClickHandler(WebBrowserHistoryActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
            return;
        }

        setContentView(R.layout.activity_webbrowser_history);
        TitleBar titleBar = findViewById(R.id.title_bar);
        RelativeLayout titleView = titleBar.findViewById(R.id.mode_view);
        TextView titleTextView = titleView.findViewById(R.id.th_tv_title);
        titleTextView.setTypeface(AppConfig.TypefaceHolder.typeface);
        ArrayList<TitleBar.ButtonItem> list = new ArrayList<>();
        // The Clear button shows both an icon and a label, and taps on it go to
        // BrowserHistoryClickListener.
        TitleBar.ButtonItem deleteAllConfigure = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(R.drawable.ic_vector_delete),
                new TitleBar.ButtonText(R.string.clear),
                new BrowserHistoryClickListener(this));
        deleteAllConfigure.textColorRes = R.color.text_common_color_first;
        list.add(deleteAllConfigure);
        TitleBar.Configure titleBar2 = titleBar.getConfigure();
        titleBar2.setTitle(R.string.browsing_history);
        titleBar.titleTextColor = this.getColor(R.color.text_common_color_first);
        titleBar2.setButtons(list);
        titleBar.elevation = 0.0f;
        titleBar.iconColor = this.getColor(R.color.text_common_color_first);
        titleBar.titleBackgroundColor = this.getColor(R.color.transparent);
        titleBar2.setLeftButton(R.drawable.th_ic_vector_arrow_back,
                new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 1));
        // Settings go onto the title bar both directly and through its Configure object, and
        // apply() is called last, after all of them.
        titleBar2.apply();
        ThinkRecyclerView historyView = findViewById(R.id.rv_history);
        historyView.setHasFixedSize(true);
        LinearLayoutManager recyclerView = new LinearLayoutManager(this);
        historyView.setLayoutManager(recyclerView);
        historyAdapter = new HistoryAdapter(this, historyItemClickListener);
        // Stays true until onSortSelected delivers the first cursor and clears it.
        historyAdapter.delayLoad = true;
        historyAdapter.showDelete = true;
        historyView.setAdapter(historyAdapter);
        View emptyView = findViewById(R.id.empty_view);
        // Links the empty view to this adapter and updates it once now, while no cursor has
        // arrived yet.
        historyView.observedAdapter = historyAdapter;
        historyView.emptyView = emptyView;
        historyView.updateEmptyView();
    }

    @Override
    public final void onSortSelected(HistoryCursor cursor) {
        if (null != historyAdapter) {
            historyAdapter.delayLoad = false;
            Cursor2 oldCursor = historyAdapter.cursor;
            if (oldCursor != cursor) {
                if (oldCursor != null) {
                    oldCursor.close();
                }
                historyAdapter.cursor = cursor;
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (null != historyAdapter) {
            // The cursor is closed and nulled before the list is refreshed, so no row reads from a
            // closed cursor.
            Cursor2 cursor = historyAdapter.cursor;
            if (cursor != null) {
                cursor.close();
                historyAdapter.cursor = null;
                historyAdapter.notifyDataSetChanged();
            }
            historyAdapter.clearAds();
        }

        super.onDestroy();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Turns off swipe-back for this screen.
     */
    public final boolean canSwipeBack() {
        return false;
    }

    @Override
    public final void showSortPanel() {
        ProgressDialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("clear_history");
        if (fragment != null) {
            fragment.completeWithMessage(getString(R.string.history_cleared));
        }
    }

    @Override
    public final void setSortLabel(String msg) {
        Context applicationContext = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = applicationContext.getString(R.string.clearing);
        // The dialog stays at least 500 ms before its button acts, so a fast clear does not flash.
        parameter.minDisplayTime = 500L;
        ProgressDialogFragment.Listener listener = new ProgressDialogFragment.Listener() {
            @Override
            public final void onDismissed() {
                AdManager.getInstance().probe(WebBrowserHistoryActivity.this, "I_ClearHistory", null);
            }
        };
        parameter.taskId = msg;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        fragment.show(getSupportFragmentManager(), "clear_history");
    }


    /**
     * Confirms a full clear, with its positive button drawn in red.
     */
    public static class ClearHistoryConfirmDialog extends BottomTipsDialogFragment {

        @Override
        public final int getPositiveTextColor() {
            return this.requireContext().getColor(R.color.tips_color_red);
        }

        @Override
        public final Drawable getPositiveBackground() {
            return this.requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
        }

        @Override
        public final void onPositiveClick() {
            // getActivity() is null once the dialog is detached, and then the tap does nothing.
            WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) getActivity();
            if (null != activity) {
                int defaultVal = WebBrowserHistoryActivity.DEFAULT_VALUE;
                Analytics.getInstance().logEvent("click_clear_all_history", null);
                // Starts the clear through the presenter, which is expected to answer through
                // setSortLabel and showSortPanel.
                activity.presenterHolder.getPresenter().onControlStart();
            }
        }

        @Override
        public final void onNegativeClick() {
            this.dismiss();
        }

    }

    static {
        DEFAULT_VALUE = 0;
    }
}
