/*
 * Click handler shared by four screens, with mode choosing the action. Mode 0 toggles the search
 * engine chooser of the URL editor, mode 1 plays a bottom sheet's task through its parent list
 * fragment, and mode 2 rewinds cast playback through the presenter. Any other mode opens the size
 * filter popup under a filter spinner. Each mode casts target to its own type, so a mismatched
 * pair fails with ClassCastException.
 */
package app.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.GravityCompat;

import app.browser.DownloadedListFragment;
import app.controller.AppSettings;
import app.ui.widget.FilterOptionsView;
import app.ui.widget.SizeFilterListener;
import app.ui.widget.SizeFilterPopupWindow;
import app.util2.DensityUtil;

import com.facebook.internal.t_2;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import media.player.PlaybackControls;

import social.media.downloader.video.picture.saver.R;

public final class MultiActionClickListener3 implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public MultiActionClickListener3(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                WebBrowserEditUrlActivity activity = (WebBrowserEditUrlActivity) target;
                // autoFocusEnabled acts as a toggle: when it is false, a click sets it and hides
                // the engine list; when it is true, the click opens the chooser and clears it, so
                // successive clicks alternate.
                if (!activity.autoFocusEnabled) {
                    activity.autoFocusEnabled = true;
                    activity.searchEngineList.setVisibility(View.GONE);
                } else {
                    // show
                    View content = activity.getWindow().getDecorView();
                    // The soft keyboard is hidden through the decor view's window token before the
                    // popup opens; a null service skips this step.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
                    }
                    activity.searchEnginePopup.showAsDropDown(activity.searchBarLayout, 0, DensityUtil.dpToPx(4.0f));

                    activity.autoFocusEnabled = false;
                    activity.searchEngineList.setVisibility(View.VISIBLE);
                    // All four check marks are cleared first and then the one for the stored
                    // engine is shown; a name outside the four cases leaves none checked.
                    activity.duckSearchChecked.setVisibility(View.GONE);
                    activity.googleSearchChecked.setVisibility(View.GONE);
                    activity.bingSearchChecked.setVisibility(View.GONE);
                    activity.yahooSearchChecked.setVisibility(View.GONE);
                    switch (AppSettings.getSearchEngine(activity)) {
                        case "Google":
                            activity.googleSearchChecked.setVisibility(View.VISIBLE);
                            break;
                        case "DuckDuckGo":
                            activity.duckSearchChecked.setVisibility(View.VISIBLE);
                            break;
                        case "Bing":
                            activity.bingSearchChecked.setVisibility(View.VISIBLE);
                            break;
                        case "Yahoo":
                            activity.yahooSearchChecked.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                break;
            case 1:
                DownloadedListFragment.BottomBarMoreFragment fragment = (DownloadedListFragment.BottomBarMoreFragment) target;
                // Play is called only when the parent is a DownloadedListFragment; otherwise the
                // click does nothing.
                if (fragment.getParentFragment() instanceof DownloadedListFragment) {
                    ((DownloadedListFragment) fragment.getParentFragment()).onTaskPlay(fragment.taskData);
                }
                break;
            case 2:
                CastWebVideoActivity activity2 = (CastWebVideoActivity) target;
                activity2.presenterHolder.getPresenter().rewind();
                break;
            default:
                BothSideSpinnerLayout layout = (BothSideSpinnerLayout) target;
                // The right arrow is turned up even when no side listener is set.
                layout.rightSpinner.setImageResource(R.drawable.ic_vector_arrow_up);
                if (layout.sideListener != null) {
                    t_2 spinnerListener = layout.sideListener;
                    FilterOptionsView filterOptionsView = (FilterOptionsView) spinnerListener.a;
                    // The size popup is created once with the current sizeFilter and kept on the
                    // view for later clicks.
                    if (filterOptionsView.dropdownPopup == null) {
                        filterOptionsView.dropdownPopup = new SizeFilterPopupWindow(filterOptionsView.getContext(), filterOptionsView.sizeFilter);
                        filterOptionsView.dropdownPopup.listener = new SizeFilterListener(spinnerListener);
                    }
                    // With GravityCompat.END the popup lines up with the spinner's right edge, and
                    // the negative 8 dp offset moves it that far to the left.
                    filterOptionsView.dropdownPopup.showAsDropDown(filterOptionsView.spinner, -DensityUtil.dpToPx(8.0f, filterOptionsView.getContext()), 0, GravityCompat.END);
                }
                break;
        }
    }
}
