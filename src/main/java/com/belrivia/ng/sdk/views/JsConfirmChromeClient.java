/*
 * Replaces the default WebView dialog handling. Each of the four JavaScript dialog callbacks
 * (alert, before-unload, confirm, prompt) confirms its result and returns true, so page scripts
 * carry on as if the OK button had been pressed.
 */
package com.belrivia.ng.sdk.views;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Confirms every JavaScript dialog right away without showing it.
public final class JsConfirmChromeClient extends WebChromeClient {
    @Override
    public final boolean onJsAlert(WebView webView, String s, String s1, android.webkit.JsResult jsResult) {
        jsResult.confirm();
        // Returning true tells the WebView the client handled the dialog, so the WebView draws
        // none itself.
        return true;
    }

    @Override
    public final boolean onJsBeforeUnload(WebView webView, String s, String s1, android.webkit.JsResult jsResult) {
        // Confirming the before-unload dialog lets the navigation away from the page proceed.
        jsResult.confirm();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String s, String s1, android.webkit.JsResult jsResult) {
        jsResult.confirm();
        return true;
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String s, String s1, String s2, android.webkit.JsPromptResult jsPromptResult) {
        jsPromptResult.confirm();
        return true;
    }
}
