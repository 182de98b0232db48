/*
 * Runs a single-target deferred notification picked by type. The cases are: banner start, sent to
 * its listener; a static library helper; a subtitle settings callback given null settings; a
 * conditional scheduler dispatch; and, for any other type, a confirm listener's onCancel.
 */
package app.tasks;

import com.ironsource.v9_2;

import app.ads.listener.AdListener2;
import app.presenter.ConfirmDialogPresenter;
import app.schedule.Scheduler;
import subtitle2.SubtitleSettingsCallback;

public final class NotifyRunnable implements Runnable {
    public final int type;
    public final Object target;

    public NotifyRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) obj;
                AdListener2 adListener2 = adBannerView.listener;
                if (adListener2 != null) {
                    adListener2.onAdStarted(adBannerView);
                    return;
                }
                return;
            case 1:
                v9_2.e((v9_2) obj);
                return;
            case 2:
                ((SubtitleSettingsCallback) obj).onSettingsLoaded(null);
                return;
            case 3:
                Scheduler scheduler = ((Scheduler.Task) obj).owner;
                // Dispatch happens only when the scheduler still has a worker and at least one of
                // the two low flag bits is set. For example, flags 4 skips dispatch because 4 & 3
                // is 0, while flags 6 dispatches because 6 & 3 is 2.
                if (scheduler.worker != null && (scheduler.flags & 3) != 0) {
                    scheduler.dispatch();
                    return;
                }
                return;
            default:
                ((ConfirmDialogPresenter.Listener) obj).onCancel();
                return;
        }
    }
}
