/*
 * Handles a click with one of three actions chosen by kind, and target must be of the type that
 * kind's branch casts it to. Any kind other than 2 or 3 takes the open-with path. On that path the
 * sheet closes, a MIME type is picked from the local file path, and a view intent carrying read
 * permission on a content uri for the file is launched.
 */
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import java.io.File;

import app.browser.DownloadedListFragment;
import app.lock.AppLockManager;
import app.util2.DownloadOptionsCheck;
import app.util2.ScreenUtils;

/**
 * Kind 1: the downloaded list's bottom-bar "open with" row opens the file in another app. Kind 2:
 * the cast screen's pause button, which the page's play state turns into a pause. Kind 3: the
 * detect sheet's script button runs the page script on the shown page again.
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 3) {
            DownloadBottomSheetView sheet = (DownloadBottomSheetView) target;
            if (sheet.webViewHelper != null) {
                // The script is run again by calling onUrlLoaded with the web view's current url;
                // without a helper the click does nothing.
                sheet.webViewHelper.onUrlLoaded(sheet.webView, sheet.webView.getUrl());
            }
            return;
        }
        if (kind == 2) {
            ((CastWebVideoActivity) target).presenterHolder.getPresenter().startCasting();
            return;
        }
        DownloadedListFragment.BottomBarMoreFragment sheet = (DownloadedListFragment.BottomBarMoreFragment) target;
        sheet.dismissAllowingStateLoss();
        DownloadedTaskData data = sheet.taskData;
        String path = data.localFilePath;
        String type = null;
        // A file with local data that is not audio, gif or image counts as video. Otherwise the
        // checks try audio, then gif, then image. A file that matches none of them leaves type
        // null, so the intent carries the uri with no type.
        if (data.hasLocalData() && !DownloadOptionsCheck.isAudio(path)
                && !DownloadOptionsCheck.isGif(path) && !DownloadOptionsCheck.isImage(path)) {
            type = "video/*";
        } else if (DownloadOptionsCheck.isAudio(path)) {
            type = "audio/*";
        } else if (DownloadOptionsCheck.isGif(path)) {
            type = "image/gif";
        } else if (DownloadOptionsCheck.isImage(path)) {
            type = "image/*";
        }
        // The uri is built from filePath, while the type was judged from localFilePath.
        Uri uri = ScreenUtils.getUriForFile(sheet.requireContext(), new File(data.filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag lets the receiving app read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        try {
            sheet.startActivity(intent);
            // The launch is marked only after startActivity returns, so a launch that throws is
            // never marked.
            AppLockManager.getInstance().markExternalLaunch(sheet.getContext());
        } catch (ActivityNotFoundException e) {
            // When no app can open the file, the error is only logged; the sheet has already been
            // dismissed.
            DownloadedListFragment.LOG.error(null, e);
        }
    }
}
