/*
 * Handles clicks for five unrelated targets, and the integer action code given at construction
 * picks which one. On click, the stored target is cast to the type that code expects, so a target
 * and code that don't match throw ClassCastException. Code 0 pauses the ad countdown and opens the
 * license upgrade screen. Code 1 clears the clipboard and dismisses the link dialog, 2 selects or
 * returns a bookmark, 3 leaves fullscreen video, and any other value dismisses the tips dialog.
 */
package app.ads.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.MainActivity;

import app.browser.WebBrowserFragment2;
import app.listener.BookmarksHolder;
import app.module.Logger;
import app.ui.dialog.NavigationTipsDialog;
import app.ui2.BookmarksAdapter;
import app.util2.ScreenUtils;

import social.media.downloader.video.picture.saver.R;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 0 to 3 falls to the default branch.
     */
    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        Object target = this.target;
        switch (actionType) {
            case 0:
                PreparingAdsWithCountDownDialog preparingAdsWithCountDownDialog = (PreparingAdsWithCountDownDialog) target;
                int type = PreparingAdsWithCountDownDialog.DEFAULT_TYPE;
                ValueAnimator valueAnimator = preparingAdsWithCountDownDialog.countDownAnimator;
                // The animator is paused, not cancelled, so BaseAdCountDownDialog.onResume can
                // continue it from where it stopped when the user comes back.
                if (valueAnimator != null && valueAnimator.isRunning()) preparingAdsWithCountDownDialog.countDownAnimator.pause();
                Context contextRequireActivity = preparingAdsWithCountDownDialog.requireActivity();
                Bundle arguments = preparingAdsWithCountDownDialog.getArguments();
                if (arguments != null) arguments.getBundle("purchase_event_parameters");
                contextRequireActivity.startActivity(new Intent(contextRequireActivity, (Class<?>) AppLicenseUpgradeActivity.class));
                break;
            case 1:
                MainActivity.LinkFromCopyDetectedDialogFragment linkFromCopyDetectedDialogFragment = (MainActivity.LinkFromCopyDetectedDialogFragment) target;
                Context activity = (MainActivity) linkFromCopyDetectedDialogFragment.getActivity();
                Logger logger = MainActivity.LOG;
                ScreenUtils.clearClipboard(activity);
                Toast.makeText(activity, activity.getString(R.string.clipboard_cleared), Toast.LENGTH_SHORT).show();
                linkFromCopyDetectedDialogFragment.linkOpened = true;
                linkFromCopyDetectedDialogFragment.dismiss();
                break;
            case 2:
                BookmarksAdapter.BookmarkItemViewHolder bookmarkItemViewHolder = (BookmarksAdapter.BookmarkItemViewHolder) target;
                BookmarksAdapter bookmarksAdapter = bookmarkItemViewHolder.adapter;
                // This position is used both to index the adapter's item list and to toggle
                // selection.
                int position = bookmarkItemViewHolder.getContentPosition();
                // With no holder set, a click does nothing, and the item lookup below only happens
                // past this check.
                if (bookmarksAdapter.adProvider != null) {
                    app.data.Bookmark item = bookmarksAdapter.items.get(position);
                    // In selection mode a click toggles the row instead of returning its bookmark.
                    if (bookmarksAdapter.selectionMode) {
                        bookmarksAdapter.toggleSelection(position);
                    } else {
                        BookmarksHolder bookmarksHolder = bookmarksAdapter.adProvider;
                        Intent intent = new Intent();
                        intent.putExtra("result_bookmark_url", item.url);
                        Activity activity2 = bookmarksHolder.activity;
                        // -1 is Activity.RESULT_OK, so the caller gets the bookmark URL under
                        // "result_bookmark_url", and then the hosting activity closes.
                        activity2.setResult(-1, intent);
                        activity2.finish();
                    }
                }
                break;
            case 3:
                ((WebBrowserFragment2.FullscreenChromeClient) target).onHideCustomView();
                break;
            default:
                ((NavigationTipsDialog) target).dismissAllowingStateLoss();
                break;
        }
    }
}
