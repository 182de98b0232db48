/*
 * Answers a page's HTTP authentication challenge with the username and password typed into the
 * dialog. Both are read when the button is clicked, so empty fields pass empty strings to proceed.
 */
package webview.dialog;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

public final class HttpAuthProceedListener implements DialogInterface.OnClickListener {

    public final HttpAuthHandler handler;
    public final EditText usernameField;
    public final EditText passwordField;

    public HttpAuthProceedListener(HttpAuthHandler handler_,
            EditText usernameField_,
            EditText passwordField_) {
        handler = handler_;
        usernameField = usernameField_;
        passwordField = passwordField_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();
        handler.proceed(username, password);
    }
}
