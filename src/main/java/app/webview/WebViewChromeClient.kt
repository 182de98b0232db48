/*
 * Routes a WebView's JavaScript console output and dialogs into MraidLogger instead of showing
 * them to the user. Console messages are filtered and formatted before they are logged. Alerts,
 * confirms and prompts are logged and then confirmed at once, so page scripts never wait on a
 * user.
 */
package app.webview

import android.annotation.SuppressLint
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import app.webclient.BaseChromeClient

class WebViewChromeClient : BaseChromeClient() {

    @SuppressLint("DefaultLocale")
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Returns true for every non-null message text, even when nothing is logged; returns false
        // only when the message or its text is null.
        consoleMessage?.message()?.let {

            // Messages containing "Uncaught ReferenceError" are kept out of this console log.
            if (MraidLogger.logLevel.canOutputLog(3) && !it.contains("Uncaught ReferenceError")) {
                MraidLogger.d("JS console") {
                    var text = it
                    consoleMessage.sourceId()?.let { src ->
                        if (src.isNotEmpty()) {
                            text += " at $src"
                        }
                    }
                    // The result looks like "msg at page.js:12", and the " at" part is skipped
                    // when the source id is empty.
                    text += ":${consoleMessage.lineNumber()}"
                    text
                }
            }

            if (MraidLogger.logLevel.canOutputLog(6) && it.contains("AppodealAlert")) {
                // Only the marker prefix is stripped, and the remainder is logged through the
                // error channel.
                MraidLogger.e("Appodeal") { it.replace("AppodealAlert:", "") }
            }

            return true
        }

        return false
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        MraidLogger.d("JS alert") { message.toString() }
        // Confirming resolves the dialog so the script resumes; the return value true marks it
        // handled.
        result.confirm()
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
        MraidLogger.d("JS confirm") { message.toString() }
        result.confirm()
        return true
    }

    override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
        MraidLogger.d("JS prompt") { message.toString() }
        // confirm() is called without a value, so defaultValue is not passed back to the script.
        result.confirm()
        return true
    }
}
