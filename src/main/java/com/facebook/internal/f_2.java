/*
 * Holds one untyped activity and serves as either the tab manager's activity-result callback or
 * the album screen's title-bar button listener. Each callback casts the target to its own activity
 * type, so an instance must only be registered for the role that matches the constructor used.
 */
package com.facebook.internal;

import android.view.View;

import app.browser.DownloadedListFragment;
import app.ui.dialog.SortDialog;

import com.drasavik.main.ui.activity.AlbumActivity;
import com.welvelix.common.ui.view.TitleBar;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.download.view.MediaControlView;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/** The tab manager's address bar result: the url it returns opens in a new tab. */
public final class f_2 implements ActivityResultCallback<ActivityResult>, TitleBar.ButtonClickListener {
    public final Object target;

    public f_2(WebBrowserManageTabActivity activity) {
        this.target = activity;
    }

    /** The album screen's sort button: its file list offers the sort orders. */
    public f_2(AlbumActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        // A missing list fragment makes the sort button do nothing.
        DownloadedListFragment listFragment = ((AlbumActivity) target).getDownloadedListFragment();
        if (listFragment != null) {
            listFragment.showDialog(SortDialog.newInstance(listFragment.sortType), "SortFragment");
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        Intent data = result.getData();
        // -1 is RESULT_OK. A cancelled result, or one without a "url" extra, is ignored.
        if (result.getResultCode() == -1 && data != null && data.getStringExtra("url") != null) {
            // The returned url goes to the presenter's onMediaTitle.
            activity.presenterHolder.getPresenter().onMediaTitle(data.getStringExtra("url"));
        }
    }
}
