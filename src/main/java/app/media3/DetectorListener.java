package app.media3;

import android.webkit.WebView;

import app.detect.ActionItem;
import app.detect.GuideItem;
import app.detect.ImageListResult;

import java.util.HashMap;

/**
 * Hears what MediaDetector finds on a page: media, guides, logins, errors. The screens that host
 * a detector (the browser, the download sheet, the login sheet) override what they handle; every
 * callback has a default, and the detector's names lead to the screens' names where they differ.
 */
public interface DetectorListener {
    /** Whether the web view is the hidden one the detector loads pages in. */
    default boolean isBgWebView(WebView webView) {
        return false;
    }

    /** Loads a url in the hidden web view. */
    default void loadUrl(String url, HashMap headers) {
    }

    default String getClipboardContent() {
        return null;
    }

    /** Whether the user closed what waited for the detection. */
    default boolean isCancelled() {
        return dismissLoading();
    }

    default boolean dismissLoading() {
        return false;
    }

    /** A page the detector requested answered with cookies. */
    default void onCookies(String url, String cookie) {
        onMessage(url, cookie);
    }

    default void onMessage(String key, String value) {
    }

    default void onVideoUrlFetched(GuideItem item) {
    }

    default void onStartDetect(String url) {
        startDetect(url);
    }

    default void startDetect(String url) {
    }

    default void onSearchParent(String title, String linkUrl, String pageUrl, String mimeType) {
        showMenuBottomDialog(title, linkUrl, pageUrl, mimeType);
    }

    default void showMenuBottomDialog(String title, String linkUrl, String pageUrl, String mimeType) {
    }

    default void onLoginDetected(String platform) {
        onDetectMessage(platform);
    }

    default void onDetectMessage(String message) {
    }

    /** The detection of a page ended, with or without results. */
    default void onFinished() {
        onDetectStateChanged();
        onRequestFinished();
    }

    default void onFailed() {
        onDetectStateChanged();
        onRequestFinished();
    }

    default void onDetectStateChanged() {
    }

    default void onRequestFinished() {
    }

    default void onMediaFetched(ActionItem item) {
    }

    default void onImageUrlFetched(ImageListResult result) {
    }

    default void onDataDetected(String type, HashMap data) {
    }

    default void onError(String errorJson) {
    }

    default void onLoginSuccess() {
    }

    default void onDownloadIconClicked() {
    }

    default void onDeleteMediaFinished() {
    }

    default void showLoading() {
    }

    default void hideKeyboard() {
    }

    default void copyToClipboard(String text) {
    }

    default void loadJs(String response, String requestId) {
    }
}
