package com.facebook.internal;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DownloadedListFragment;
import app.download.view.MediaControlView;
import app.ui.dialog.SortDialog;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

/**
 * The tab manager's address bar result: the url it returns opens in a new tab. As the album
 * screen's "sort" title bar button, it shows the sort dialog on the album's list.
 */
public final class f_2 implements ActivityResultCallback<ActivityResult>, TitleBar.ButtonClickListener {
    public final Object target;

    public f_2(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) target;
        Intent data = result.getData();
        if (result.getResultCode() == -1 && data != null && data.getStringExtra("url") != null) {
            ((MediaControlView) activity.presenterHolder.getPresenter()).onMediaTitle(data.getStringExtra("url"));
        }
    }

    @Override
    public final void onButtonClick(View view) {
        AlbumActivity activity = (AlbumActivity) target;
        DownloadedListFragment fragment = activity.getDownloadedListFragment();
        // Without the list fragment, no dialog is shown; the dialog starts from the album's sort.
        if (fragment != null) {
            fragment.showDialog(SortDialog.newInstance(activity.sortType), "SortFragment");
        }
    }
}
