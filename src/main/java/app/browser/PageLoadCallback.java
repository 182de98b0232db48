/*
 * Serves two unrelated callbacks, and what owner and extra hold depends on which one runs. As a
 * task completion listener, owner is a PushTokenManager and extra a topic name. As a web view
 * finish callback, owner is a WebBrowserFragment2 and extra a Bundle. Each method casts the fields
 * to the types it expects, so a mismatched pair fails with ClassCastException.
 */
package app.browser;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;

import app.module.Logger;
import app.push.PushTokenManager;
import app.push.PushTopicStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.drasavik.main.ui.view.VDWebView;

import java.util.ArrayList;

public final class PageLoadCallback implements VDWebView.FinishCallback, OnCompleteListener {
    public PageLoadCallback(Object owner, Object extra) {
        this.owner = owner;
        this.extra = extra;
    }
    public final Object owner;
    public final Object extra;

    @Override
    public void onComplete(Task task) {
        PushTokenManager pushTokenManager = (PushTokenManager) this.owner;
        String topic = (String) this.extra;
        Logger log = PushTokenManager.LOG;
        if (task.isSuccessful()) {
            log.info("Unsubscribe the topic " + topic + " succeeded");
            Context context = pushTokenManager.context;
            ArrayList<String> pushTopics = PushTopicStore.getFailedTopics(context);
            // A successful unsubscribe removes the topic from the stored failed-topic list. The
            // list is saved only if the topic was actually in it; a failed unsubscribe only logs
            // and leaves the list unchanged.
            if (pushTopics.remove(topic)) {
                PushTopicStore.saveFailedTopics(context, pushTopics);
            }
            return;
        }
        log.error("Unsubscribe the topic " + topic + " failed", null);
    }

    @Override
    public void onFinish() {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.owner;
        Bundle bundle = (Bundle) this.extra;
        Logger log = WebBrowserFragment2.LOG;
        if (fragment.getContext() == null) {
            log.error("Context is null when loadBackForwardListAsync", null);
            return;
        }
        String url = bundle.getString("new_url");
        // A non-empty "new_url" in the bundle takes priority over restoring anything from the
        // back-forward history.
        if (!TextUtils.isEmpty(url)) {
            fragment.navigateUrl(url);
            return;
        }
        WebBackForwardList copyBackForwardList = fragment.webView.copyBackForwardList();
        // With empty history, nothing is loaded and the URL edit page opens instead.
        if (copyBackForwardList.getSize() <= 0) {
            fragment.openEditUrlPage();
            return;
        }
        // A negative current index with non-empty history means no entry is selected, so the last
        // entry is loaded. With three entries, getSize() - 1 picks index 2.
        if (copyBackForwardList.getCurrentIndex() < 0) {
            String lastUrl = copyBackForwardList.getItemAtIndex(copyBackForwardList.getSize() - 1).getUrl();
            log.info("initUrl, tabId = " + fragment.tabId + ", url = " + lastUrl);
            fragment.navigateUrl(lastUrl);
            return;
        }
        fragment.updateHomePage(copyBackForwardList.getItemAtIndex(copyBackForwardList.getCurrentIndex()).getUrl());
        fragment.lastNavigateNewUrlTime = SystemClock.elapsedRealtime();
    }
}
