/*
 * Click handler shared by three screens, with mode choosing the action. Mode 0 stores the search
 * engine picked in the URL editor's popup, reports it and closes the popup. Mode 1 opens the sort
 * popup under a filter spinner, and any other mode closes the permission request screen.
 */
package app.listener;

import analytics.Analytics;

import android.view.KeyEvent;
import android.view.View;

import app.controller.AppSettings;
import app.ui.widget.FilterOptionsView;
import app.ui.widget.SortPopupWindow;
import app.ui.widget.SortTypeListener;
import app.util2.DensityUtil;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import java.util.HashMap;

import social.media.downloader.video.picture.saver.R;

public final class EditUrlClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int mode;

    public EditUrlClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
                // The engine follows the clicked row's id; a view with another id leaves the
                // setting unchanged, yet the event below is still sent and the popup closed.
                if (view.getId() == R.id.rl_duck) {
                    AppSettings.setSearchEngine(activity, "DuckDuckGo");
                } else if (view.getId() == R.id.rl_google) {
                    AppSettings.setSearchEngine(activity, "Google");
                } else if (view.getId() == R.id.rl_bing) {
                    AppSettings.setSearchEngine(activity, "Bing");
                } else if (view.getId() == R.id.rl_yahoo) {
                    AppSettings.setSearchEngine(activity, "Yahoo");
                }
                Analytics analytics = Analytics.getInstance();
                HashMap<String, Object> map = new HashMap<>();
                // The value is read back from the settings, so the event reports the engine that
                // is stored rather than the clicked row.
                map.put("search_engine", AppSettings.getSearchEngine(activity));
                map.put("page", "EditUrlActivity");
                analytics.sendEvent("switch_search_engine", map);
                activity.updateSearchEngineIcon();
                activity.searchEnginePopup.dismiss();
                break;
            case 1:
                BothSideSpinnerLayout layout = (BothSideSpinnerLayout) target;
                // The arrow is turned up even when no listener is set and no popup follows.
                layout.leftSpinner.setImageResource(R.drawable.ic_vector_arrow_up);
                if (layout.sideListener != null) {
                    FilterOptionsView optionsView = (FilterOptionsView) layout.sideListener.a;
                    // With maxCount 0 the arrows are reset instead of opening the popup.
                    if (optionsView.maxCount == 0) {
                        optionsView.spinner.resetArrows();
                    } else {
                        // Created on first use with the current sortType and then kept on the
                        // view, so later clicks show the same instance.
                        if (optionsView.filterPanel == null) {
                            optionsView.filterPanel = new SortPopupWindow(optionsView.getContext(), optionsView.sortType);
                            optionsView.filterPanel.listener = new SortTypeListener(layout.sideListener);
                        }
                        // The popup opens 8 dp to the right of the spinner's left edge, converted
                        // to pixels for the device.
                        optionsView.filterPanel.showAsDropDown(optionsView.spinner, DensityUtil.dpToPx(8.0f, optionsView.getContext()), 0);
                    }
                }
                break;
            default:
                RuntimePermissionRequestActivity permissionActivity = (RuntimePermissionRequestActivity) target;
                permissionActivity.finish();
                break;

        }
    }
}
