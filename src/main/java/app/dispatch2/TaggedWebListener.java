/*
 * Shares the browser fragment's current page address when its title-bar button is pressed.
 */
package app.dispatch2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;
import app.media.FileShareHelper;

/** The browser's "share link" menu button; its target is the browser fragment. */
public final class TaggedWebListener implements TitleBar.ButtonClickListener {
    public final Object target;
    public final int tag;

    public TaggedWebListener(Object o, int i) {
        this.tag = i;
        this.target = o;
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        WebView webView = fragment.webView;
        // Nothing is shared when the WebView is null or its URL is null or empty. requireActivity
        // throws IllegalStateException if the fragment is no longer attached.
        if (webView != null && (!TextUtils.isEmpty(webView.getUrl()))) {
            FileShareHelper.share(fragment.requireActivity(), fragment.webView.getUrl());
        }
    }
}
