/*
 * Builds the bottom menu dialog for the web browser fragment and shows it. It packs the captured
 * image, content, referrer and MIME strings, plus the WebView's current user agent, into the
 * dialog's arguments under fixed keys. The dialog then reads these keys, such as the content URL
 * that its share option uses.
 */
package app.browser;

import android.os.Bundle;
import android.text.TextUtils;

import app.ui.dialog.BottomMenuDialog;
import app.browser.WebBrowserFragment2.MenuHostCallback;

public final class ShowMenuBottomSheetRunnable implements Runnable {
    public final MenuHostCallback callback;
    public final String imageUrl;
    public final String contentUrl;
    public final String referrerUrl;
    public final String mimeType;

    public ShowMenuBottomSheetRunnable(
            MenuHostCallback menuHostCallback, String str, String str2, String str3, String str4) {
        this.callback = menuHostCallback;
        this.imageUrl = str;
        this.contentUrl = str2;
        this.referrerUrl = str3;
        this.mimeType = str4;
    }

    @Override
    public final void run() {
        WebBrowserFragment2 fragment = this.callback.fragment;
        // Read when the runnable runs, not when it is built, so the dialog gets the agent in force
        // then. webView must be non-null at this point.
        String userAgentString = fragment.webView.getSettings().getUserAgentString();
        BottomMenuDialog dialog = new BottomMenuDialog();
        Bundle bundle = new Bundle();
        String str = this.imageUrl;
        // A null or empty value is stored as an empty string, so the dialog finds a string under
        // each of these keys.
        bundle.putString("menu_bottom_dialog_image_url", TextUtils.isEmpty(str) ? "" : str);
        String str2 = this.contentUrl;
        bundle.putString("menu_bottom_dialog_content_url", TextUtils.isEmpty(str2) ? "" : str2);
        String str3 = this.referrerUrl;
        bundle.putString("menu_bottom_dialog_referrer_url", TextUtils.isEmpty(str3) ? "" : str3);
        String str4 = this.mimeType;
        bundle.putString("menu_bottom_dialog_mime_type", TextUtils.isEmpty(str4) ? "" : str4);
        bundle.putString("menu_bottom_dialog_user_agent", TextUtils.isEmpty(userAgentString) ? "" : userAgentString);
        dialog.setArguments(bundle);
        // Shown through the fragment's showDialog with a fixed tag.
        fragment.showDialog(dialog, "MenuBottomSheetDialogFragment");
    }
}
