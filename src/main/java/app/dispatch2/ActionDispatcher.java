/*
 * Routes each callback to the screen held in target. A title-bar button click opens the settings
 * screen. An activity result either shows MainActivity's video guide (kind 1) or answers the
 * browser's pending file-chooser callback (other kinds). The cast in each method throws
 * ClassCastException if target is not the type that method expects.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DownloadFromAppFragment;
import app.browser.WebBrowserFragment2;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.SettingActivity;

/**
 * Each interface method treats target as a different type, so target must match the method that
 * gets called: the settings button of the download-from-app screen, and the results of the
 * screens that MainActivity (kind 1) and the browser's file chooser (other kinds) open.
 */
public final class ActionDispatcher implements ActivityResultCallback<ActivityResult>, TitleBar.ButtonClickListener {
    public final Object target;
    public final int kind;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        // The cast ignores kind, so an instance used as a click listener must wrap a
        // DownloadFromAppFragment.
        DownloadFromAppFragment this_ = (DownloadFromAppFragment) this.target;
        this_.startActivity(new Intent(this_.getActivity(), SettingActivity.class));
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 1:
                // The guide is shown whatever the result code is, so a cancelled screen also
                // triggers it.
                MainActivity this_ = (MainActivity) target;
                this_.showDownloadVideoGuide();
                return;
            default:
                WebBrowserFragment2 this_x = (WebBrowserFragment2) target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        this_x.isGuideMode = false;
                        Uri uri = intent.getData();
                        if (uri != null) {
                            // A chosen file is passed as a one-element array, and the callback is
                            // then cleared so it is answered only once.
                            ValueCallback<Uri[]> filePathCallback0 = this_x.filePathCallback;
                            if (filePathCallback0 != null) {
                                filePathCallback0.onReceiveValue(new Uri[]{uri});
                                this_x.filePathCallback = null;
                            }
                        }
                    }
                }
                // The callback is still set here only when nothing was delivered above, for
                // example when the user cancelled or the Intent had no URI; answering null ends
                // the WebView's pending file request.
                if (this_x.filePathCallback != null) {
                    this_x.filePathCallback.onReceiveValue(null);
                    this_x.filePathCallback = null;
                }
        }
    }
}
