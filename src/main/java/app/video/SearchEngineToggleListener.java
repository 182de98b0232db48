/*
 * Click handler with two uses picked by kind. Kind 0 finishes the activity that hosts a
 * controller's fragment. Any other kind toggles the browser home screen's search-engine dropdown.
 * The dropdown state lives in the fragment's defaultExpanded flag. A true flag opens the popup and
 * marks the engine saved in settings; a false flag folds the list.
 */
package app.video;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.browser.BrowserHomeFragment;
import app.controller.AppSettings;
import app.util2.DensityUtil;
import social.media.downloader.video.picture.saver.R;

public final class SearchEngineToggleListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SearchEngineToggleListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // A missing fragment, or a fragment with no activity, makes the click do nothing.
                Activity activity = null;
                Fragment fragment = ((ControllerHolder) target).controller.fragment;
                if (fragment != null) {
                    activity = fragment.getActivity();
                }
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                BrowserHomeFragment browserHomeFragment = (BrowserHomeFragment) target;
                boolean z = browserHomeFragment.defaultExpanded;
                int i2 = 1;
                // A true flag leads to the opening branch, which flips the flag to false so the
                // next click folds the list.
                if (z) {
                    // The popup is anchored under the search view with a 4dp vertical offset.
                    browserHomeFragment.searchEnginePopup.showAsDropDown(browserHomeFragment.searchView, 0, DensityUtil.dpToPx(4.0f));
                    browserHomeFragment.defaultExpanded = false;
                    browserHomeFragment.foldImage.setImageResource(R.drawable.ic_vector_search_engin_fold);
                    browserHomeFragment.searchEngineList.setVisibility(View.VISIBLE);
                    // All four check marks are hidden first, so that only the saved engine's mark
                    // is visible afterwards.
                    browserHomeFragment.duckChecked.setVisibility(View.GONE);
                    browserHomeFragment.googleChecked.setVisibility(View.GONE);
                    browserHomeFragment.bingChecked.setVisibility(View.GONE);
                    browserHomeFragment.yahooChecked.setVisibility(View.GONE);
                    String searchEngine = AppSettings.getSearchEngine(browserHomeFragment.requireContext());
                    // getClass throws a NullPointerException on a null setting before the string
                    // switch runs.
                    searchEngine.getClass();
                    // Maps the engine name to an index: Bing 0, Yahoo 1 (the starting value of i2,
                    // kept by its empty case), DuckDuckGo 2, Google 3. Any other name gives -1,
                    // which shows no mark.
                    switch (searchEngine) {
                        case "Bing":
                            i2 = 0;
                            break;
                        case "Yahoo":
                            break;
                        case "DuckDuckGo":
                            i2 = 2;
                            break;
                        case "Google":
                            i2 = 3;
                            break;
                        default:
                            i2 = -1;
                            break;
                    }
                    switch (i2) {
                        case 0:
                            browserHomeFragment.bingChecked.setVisibility(View.VISIBLE);
                            return;
                        case 1:
                            browserHomeFragment.yahooChecked.setVisibility(View.VISIBLE);
                            return;
                        case 2:
                            browserHomeFragment.duckChecked.setVisibility(View.VISIBLE);
                            return;
                        case 3:
                            browserHomeFragment.googleChecked.setVisibility(View.VISIBLE);
                            return;
                        default:
                            return;
                    }
                }
                // Reached only when the flag was false: the list is folded and the flag set back
                // to true for the next click.
                browserHomeFragment.foldImage.setImageResource(R.drawable.ic_vector_search_engin_unfold);
                browserHomeFragment.defaultExpanded = true;
                browserHomeFragment.searchEngineList.setVisibility(View.GONE);
                return;
        }
    }
}
