/*
 * Click listener with three modes. Mode 0 clears the URL field. Mode 1 resets every download-list
 * filter and reloads the list. Any other mode focuses the text field and asks for the soft
 * keyboard.
 */
package app.listener;

import android.content.Context;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;
import com.drasavik.main.ui.view.AddLayout;

import app.browser.DownloadedListFragment;
import model.FilterState;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ToolbarClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((WebBrowserEditUrlActivity) target).urlEditText.setText(null);
                return;
            case 1:
                DownloadedListFragment fragment = (DownloadedListFragment) target;
                FilterState filterState = fragment.filterState;
                // Returns to the unfiltered state: no name, All file types, All check statuses, no
                // sources and no saved filter arguments. The filter banner is then hidden.
                filterState.fileName = null;
                filterState.fileType = FilterState.FileType.All;
                filterState.checkStatus = FilterState.CheckStatus.All;
                filterState.sources = null;
                fragment.filterArguments = null;
                fragment.filterAlertLayout.setVisibility(View.GONE);
                // Reloads the album with the reset filter, so the list matches the now-hidden
                // banner.
                fragment.presenterHolder.getPresenter().onBatchItem(fragment.albumId, fragment.filterState);
                return;
            default:
                AddLayout addLayout = (AddLayout) target;
                // The content field is focused first, so typed text goes to it.
                addLayout.contentEditText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // The flag value 1 is InputMethodManager.SHOW_IMPLICIT, a request the system
                    // may decline; a missing input-method service skips the call.
                    inputMethodManager.showSoftInput(view, 1);
                }
                return;
        }
    }
}
