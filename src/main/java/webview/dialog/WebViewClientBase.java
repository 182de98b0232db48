/*
 * Builds the HTTP authentication dialog's views in code and ties the ways of closing it to the
 * handler. The positive button, the negative button and cancelling the dialog each settle the
 * WebView's pending request.
 */
package webview.dialog;

import android.content.Context;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import social.media.downloader.video.picture.saver.R;

/**
 * The app's base WebViewClient. A page that asks for HTTP authentication gets a dialog with a user
 * name and a password field; proceeding sends both to the handler, cancelling cancels the request.
 */
public class WebViewClientBase extends WebViewClient {
    public final Context context;

    public WebViewClientBase() {
        // With no context given, the dialogs use the WebView's own context.
        this(null);
    }

    public WebViewClientBase(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        Context dialogContext = context != null ? context : view.getContext();
        EditText usernameField = new EditText(dialogContext);
        usernameField.setHint(R.string.http_auth_user_name);
        EditText passwordField = new EditText(dialogContext);
        passwordField.setHint(R.string.http_auth_password);
        // The password variation masks the characters as they are typed.
        passwordField.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout fields = new LinearLayout(dialogContext);
        fields.setOrientation(LinearLayout.VERTICAL);
        fields.addView(usernameField);
        fields.addView(passwordField);
        // The title shows the requesting host; the realm is not shown. The cancel listener means a
        // back press or a tap outside also cancels the request instead of leaving it waiting.
        new AlertDialog.Builder(dialogContext)
                .setTitle(host)
                .setView(fields)
                .setPositiveButton(android.R.string.ok, new HttpAuthProceedListener(handler, usernameField, passwordField))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> handler.cancel())
                .setOnCancelListener(dialog -> handler.cancel())
                .show();
    }
}
