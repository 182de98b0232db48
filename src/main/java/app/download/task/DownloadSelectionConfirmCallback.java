/*
 * Serves as two unrelated callbacks, and each method casts the two fields differently. As a
 * consent callback, receiver is an ImageAndVideoDownloadSelectPresenter and argument a
 * ConsentHelper. As a task continuation, receiver is a ConfigCache and argument the value to
 * cache. Calling the method that doesn't match the pair given to the constructor fails with
 * ClassCastException.
 */
package app.download.task;

import app.config.ConfigCache;
import app.consent.ConsentHelper;
import app.module.Logger;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public final class DownloadSelectionConfirmCallback implements ConsentHelper.ConsentCallback, SuccessContinuation {
    public final Object receiver;
    public final Object argument;

    public DownloadSelectionConfirmCallback(Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // app.consent.ConsentHelper.ConsentCallback
    public void onConsentResult(boolean granted) {
        ImageAndVideoDownloadSelectPresenter presenter = (ImageAndVideoDownloadSelectPresenter) this.receiver;
        ConsentHelper helper = (ConsentHelper) this.argument;
        Logger logger = ImageAndVideoDownloadSelectPresenter.logger;
        if (granted) {
            // A refused consent shows nothing and reports nothing.
            presenter.showParsedItem(helper);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        ConfigCache cache = (ConfigCache) this.receiver;
        b_2 container = (b_2) this.argument;
        synchronized (cache) {
            // cachedTask is set while holding the cache's own lock. The continuation then returns
            // a separate completed task holding the same value.
            cache.cachedTask = Tasks.forResult(container);
        }
        return Tasks.forResult(container);
    }
}
