package wp;

import app.module.AppContext;
import app.module.InstallSourceTracker;

/** Hands the install source, once the Play install referrer gave it, to the remote config's conditions. */
public final class InstallSourceCallback implements InstallSourceTracker.InstallReferrerCallback {
    @Override
    public void onReferrerReceived(String referrer) {
        String installSource = InstallSourceTracker.InstallSourceReader.getInstallSource(AppContext.sApplication);
        RemoteConfigHolder.setInstallSource(installSource, referrer);
    }
}
