package app.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.inmobi.media.dh_2;
import com.welvelix.thvideoplayer.ui.view.BottomSheetTitleBar;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

import social.media.downloader.video.picture.saver.R;

import app.adview.AdClickHandler;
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
 * - 4, 5: forward the click to ad views
 * - other: notifies the bottom sheet title bar listener
 */
public final class SearchEngineClickListener implements View.OnClickListener {

    /**
     * Modes 0 to 5 are fixed; any other value treats target as a BottomSheetTitleBar.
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
                Logger logger = PasscodeLockActivity.LOG;
                act.finish();
                break;
            }
            case 1: {
                UrlEditListAdapter.InputViewHolder holder = (UrlEditListAdapter.InputViewHolder) target;
                UrlEditListAdapter outerAdapter = holder.outer;
                UrlEditListAdapter.UrlSelectListener listener = outerAdapter.listener;
                // The field is filled only when a listener, a selected URL, a non-empty url string
                // and the edit field all exist. Otherwise the click is ignored.
                if (listener != null) {
                    UrlItem selectedUrl = outerAdapter.urlItem;
                    if (selectedUrl != null) {
                        String url = selectedUrl.url;
                        // The listener is cast to UrlEditCallbacks, so any other UrlSelectListener
                        // implementation fails here.
                        WebBrowserEditUrlActivity.UrlEditCallbacks callbacks =
                                (WebBrowserEditUrlActivity.UrlEditCallbacks) listener;
                        WebBrowserEditUrlActivity activity = callbacks.activity;
                        if (activity.urlEditText != null && !TextUtils.isEmpty(url)) {
                            activity.urlEditText.setText(url);
                        }
                    }
                }
                break;
            }
            case 2: {
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                // engineListCollapsed holds the current state, and each click flips it between
                // showing and folding.
                if (fragment.engineListCollapsed) {
                    // The popup appears 4 dp below the anchor, converted for screen density; for
                    // example, 8 px at density 2.0.
                    fragment.enginePopup.showAsDropDown(fragment.searchEngineAnchor, 0, DensityUtil.dpToPx(4.0f));
                    fragment.engineListCollapsed = false;
                    fragment.foldIcon.setImageResource(R.drawable.ic_vector_search_engin_fold);
                    fragment.engineListView.setVisibility(View.VISIBLE);
                    // All four check marks are hidden first so that only the default engine's mark
                    // is shown again.
                    fragment.duckDuckGoCheck.setVisibility(View.GONE);
                    fragment.googleCheck.setVisibility(View.GONE);
                    fragment.bingCheck.setVisibility(View.GONE);
                    fragment.yahooCheck.setVisibility(View.GONE);
                    String defaultEngine = AppSettings.getSearchEngine(fragment.requireContext());
                    int visibleIndex;
                    // Names must match exactly, case included. An unknown name gives -1 and leaves
                    // every mark hidden.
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
                            visibleIndex = -1;
                            break;
                    }
                    // The index is only an intermediate step between the engine name and its check
                    // view.
                    switch (visibleIndex) {
                        case 0:
                            fragment.bingCheck.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            fragment.yahooCheck.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            fragment.duckDuckGoCheck.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            fragment.googleCheck.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Folding hides the list view but does not dismiss enginePopup.
                    fragment.foldIcon.setImageResource(R.drawable.ic_vector_search_engin_unfold);
                    fragment.engineListCollapsed = true;
                    fragment.engineListView.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                ((PlayVideoTipsFragment) target).dismiss();
                break;
            }
            case 4: {
                dh_2.a((AdClickHandler) target, v);
                break;
            }
            case 5: {
                ViewControllerVast.j((ViewControllerVast) target, v);
                break;
            }
            default: {
                BottomSheetTitleBar titleBar = (BottomSheetTitleBar) target;
                BottomSheetTitleBar.Listener callback = titleBar.listener;
                // Without a listener the click is ignored.
                if (callback != null) {
                    callback.onActionClick();
                }
            }
        }
    }
}
