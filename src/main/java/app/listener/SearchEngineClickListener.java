/*
 * Handles five buttons by mode, with each mode casting target to its own type. Mode 0 closes
 * PasscodeLockActivity. Mode 1 copies the adapter's selected URL into the field of
 * WebBrowserEditUrlActivity. Mode 2 toggles the search engine list of DownloadFromAppFragment and
 * marks the stored engine. Mode 3 dismisses PlayVideoTipsFragment, and any other mode calls the
 * title bar listener's onActionClick.
 */
package app.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import social.media.downloader.video.picture.saver.R;

import app.browser.DownloadFromAppFragment;
import app.controller.AppSettings;
import model.UrlItem;
import app.module.Logger;
import app.ui.dialog.PlayVideoTipsFragment;
import app.ui2.UrlEditListAdapter;
import app.util2.DensityUtil;

/**
 * Click listener that dispatches on mode:
 * - 0: finishes PasscodeLockActivity
 * - 1: puts the selected URL into the edit URL field
 * - 2: folds or unfolds the search engine list
 * - 3: dismisses PlayVideoTipsFragment
 * - other: notifies the bottom sheet title bar listener
 */
public final class SearchEngineClickListener implements View.OnClickListener {

    /**
     * Modes 0 to 3 are fixed; any other value treats target as a BottomSheetTitleBar.
     */
    private final int mode;
    private final Object target;

    public SearchEngineClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                Activity act = (PasscodeLockActivity) target;
                Logger logger = PasscodeLockActivity.logger;
                act.finish();
                break;
            }
            case 1: {
                UrlEditListAdapter.InputViewHolder holder = (UrlEditListAdapter.InputViewHolder) target;
                UrlEditListAdapter outerAdapter = holder.outer;
                // Nothing happens if the adapter has no listener or no selected item.
                UrlEditListAdapter.UrlSelectListener listener = outerAdapter.listener;
                if (listener != null) {
                    UrlItem selectedUrl = outerAdapter.urlItem;
                    if (selectedUrl != null) {
                        String url = selectedUrl.url;
                        // The listener is assumed to be a UrlEditCallbacks, whose activity field
                        // leads to the edit field. Any other listener type throws
                        // ClassCastException here.
                        WebBrowserEditUrlActivity.UrlEditCallbacks callbacks =
                                (WebBrowserEditUrlActivity.UrlEditCallbacks) listener;
                        WebBrowserEditUrlActivity activity = callbacks.activity;
                        // An empty or null URL, or a missing field, leaves the text unchanged.
                        if (activity.urlEditText != null && !TextUtils.isEmpty(url)) {
                            activity.urlEditText.setText(url);
                        }
                    }
                }
                break;
            }
            case 2: {
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                // defaultExpanded holds the current state, and each click flips it between
                // showing and folding.
                if (fragment.defaultExpanded) {
                    // The popup is anchored under searchLayout and offset 4 dp downward, converted
                    // to pixels.
                    fragment.searchEnginePopup.showAsDropDown(fragment.searchLayout, 0, DensityUtil.dpToPx(4.0f));
                    fragment.defaultExpanded = false;
                    fragment.foldIcon.setImageResource(R.drawable.ic_vector_search_engin_fold);
                    fragment.searchEngineList.setVisibility(View.VISIBLE);
                    // All four check marks are hidden first, so that exactly one or none is
                    // visible afterwards.
                    fragment.duckChecked.setVisibility(View.GONE);
                    fragment.googleChecked.setVisibility(View.GONE);
                    fragment.bingChecked.setVisibility(View.GONE);
                    fragment.yahooChecked.setVisibility(View.GONE);
                    // The stored name is mapped to an index and then to a check mark. For example,
                    // a stored Yahoo gives index 1 and shows only yahooChecked.
                    String defaultEngine = AppSettings.getSearchEngine(fragment.requireContext());
                    int visibleIndex;
                    // A switch on a String compares with equals, so matching is case sensitive.
                    switch (defaultEngine) {
                        case "Bing":
                            visibleIndex = 0;
                            break;
                        case "Yahoo":
                            visibleIndex = 1;
                            break;
                        case "DuckDuckGo":
                            visibleIndex = 2;
                            break;
                        case "Google":
                            visibleIndex = 3;
                            break;
                        default:
                            // A name outside these four leaves every check mark hidden.
                            visibleIndex = -1;
                            break;
                    }
                    switch (visibleIndex) {
                        case 0:
                            fragment.bingChecked.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            fragment.yahooChecked.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            fragment.duckChecked.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            fragment.googleChecked.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Folding hides the list view but does not dismiss searchEnginePopup.
                    fragment.foldIcon.setImageResource(R.drawable.ic_vector_search_engin_unfold);
                    // Setting the flag back to true makes the next click take the showing branch.
                    fragment.defaultExpanded = true;
                    fragment.searchEngineList.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                ((PlayVideoTipsFragment) target).dismiss();
                break;
            }
            default: {
                BottomSheetTitleBar titleBar = (BottomSheetTitleBar) target;
                BottomSheetTitleBar.Listener callback = titleBar.listener;
                // With no listener set, the click is ignored.
                if (callback != null) {
                    callback.onActionClick();
                }
            }
        }
    }
}
