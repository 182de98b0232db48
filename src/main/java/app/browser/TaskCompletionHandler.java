/*
 * Combines a dispatch listener, a Play Services task listener and a static helper for a tips
 * fragment. onComplete calls the remote config fetcher's deliver only when the task succeeded, its
 * result equals Boolean.TRUE and a fetcher instance exists.
 */
package app.browser;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.codec.Codec;
import app.remoteconfig.RemoteConfigFetcher;
import dispatch.ResponseDispatcher;

public final class TaskCompletionHandler implements ResponseDispatcher.DispatchListener, OnCompleteListener {

    @Override
    public final void invoke(Object obj) {
        ((Codec) obj).getClass();
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful() && Boolean.TRUE.equals(task.getResult())) {
            if (RemoteConfigFetcher.instance != null) {
                RemoteConfigFetcher.instance.deliver();
            }
        }
    }

    /**
     * Formats the resource with args, hands the text to setHtmlText with the given context and
     * duration, then returns the fragment's own context.
     */
    public static Context showMessage(DownloadTipsFragment2 downloadTipsActivity, int resourceId, Object[] args, Context context, int duration) {
        String fullString = downloadTipsActivity.getString(resourceId, args);
        downloadTipsActivity.setHtmlText(context, duration, fullString);
        return downloadTipsActivity.requireContext();
    }
}
