package lantelix;

import android.content.Context;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

import app.download.view.TaskItemView;
import app.mvp.BasePresenter;

import player.BidPlayer;

import playerevents.EventRelay;

import render.RenderHolder;
import render.RenderItem;

import resources.ResourceIds;

import session.SessionConstants;

/**
 * Runs one of several deferred actions chosen by kind. Target and payload must have the types that
 * kind's case casts them to, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: { // PrefsCache: open the shared preferences lazily
                PrefsCache t = (PrefsCache) target;
                Context ctx = (Context) payload;
                // Checked again here because several of these tasks may be queued before prefs is
                // set. Only the first one opens the prefs, and a null context leaves them unset.
                if (t.prefs == null && ctx != null) {
                    t.prefs = ctx.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
                }
                break;
            }
            case 1: {
                MaxFullscreenAdImpl adImpl = (MaxFullscreenAdImpl) target;
                String msg = (String) payload;
                MaxFullscreenAdImpl.c(adImpl, msg);
                break;
            }
            case 2: {
                BasePresenter p = (DownloadTaskVideoPreviewPresenter) target;
                DownloadedTaskData data = (DownloadedTaskData) payload;
                TaskItemView view = (TaskItemView) p.view;
                // The presenter may have no attached view by the time this runs; the data is then
                // dropped.
                if (view != null) {
                    view.showTaskData(data);
                }
                break;
            }
            case 3: {
                RenderHolder holder = (RenderHolder) target;
                RenderItem item = (RenderItem) payload;
                io.bidmachine.media3.exoplayer.d_2.a_2 callback = holder.playerCallback;
                int version = ResourceIds.version;
                callback.this$0.s.B(item);
                break;
            }
            // Every kind other than 0 to 3 lands here, so target must be an EventRelay and payload
            // an Exception.
            default: {
                EventRelay t = (EventRelay) target;
                Exception ex = (Exception) payload;
                BidPlayer.EventHandler handler = t.handler;
                int version = SessionConstants.version;
                handler.owner.errorListener.onError(ex);
                break;
            }
        }
    }

}
