/*
 * Cancels a pending JavaScript dialog, which a confirm dialog sees as false.
 */
package webview.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsCancelListener implements DialogInterface.OnClickListener {

    public final JsResult result;

    public JsCancelListener(JsResult result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }

}
