/*
 * Serves ImageVideoSelectDialogFragment through updateSelection and WebBrowserFragment2 through
 * onActivityResult, casting target in each method.
 */
package app.dispatch2;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;

import app.browser.WebBrowserFragment2;
import androidx.activity.result.ActivityResultCallback;
import app.ui.dialog.ImageVideoSelectDialogFragment;
import app.ui2.VideoSelectAdapter.SortMode;

import com.drasavik.common.ui.OpenAdsActivity;

public final class SelectionListener implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public SelectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void updateSelection(int count, int total) {
        ImageVideoSelectDialogFragment this_ = (ImageVideoSelectDialogFragment) target;

        // This is true when every item is selected, including 0 of 0. For example, 3 of 5 gives
        // false and sort mode None, while 5 of 5 gives true and AllGroupFirstItem.
        boolean needMask = (count == total);
        if (this_.videoSelectBar != null) {
            this_.videoSelectBar.updateSelectedCount(
                    count,
                    total);
            this_.videoSelectBar.setAllCheckBoxStates(needMask);
        }

        this_.sortMode = needMask ? SortMode.AllGroupFirstItem : SortMode.None;

        this_.selectedImageCount = count;
        // Runs last, after both fields hold the new state.
        this_.refreshButtonState();
    }

    @Override
    public void onActivityResult(ActivityResult data) {
        WebBrowserFragment2 this_ = (WebBrowserFragment2) target;
        // -1 is Activity.RESULT_OK. A non-empty "url" extra leaves the home page, ends guide mode
        // and loads the trimmed URL.
        if (data.getResultCode() == -1) {
            Intent intent = data.getData();
            if (intent != null) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    this_.dismissHomePage();
                    this_.isGuideMode = false;

                    this_.navigateUrl(url.trim());
                }
            }
        }

        // Runs for every result, including cancels, unless ads are forbidden.
        if (!this_.isAdsForbidden()) {
            OpenAdsActivity.showAdForResult(this_, "I_CloseHistoryManage", 0);
        }
    }


}
