/*
 * Runs one of several deferred actions on a single target, with the integer type fixed at
 * construction choosing both the action and how the target is cast. Type 0 tells a banner's
 * listener that the banner closed. Type 1 hands an executor to a static helper. Type 2 restores a
 * stored license into the license manager. Any other type reloads a dialog owner's presenter. The
 * target must be the class the chosen type expects, or the cast throws ClassCastException.
 */
package app.tasks;

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.listener.AdListener2;
import app.crypto.Md5Utils;
import app.license.check.LicenseChecker;
import model.PurchaseData;
import license.refresh.LicenseManager;
import app.presenter.DialogPresenter;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) obj;
                AdListener2 adListener2 = adBannerView.listener;
                if (adListener2 != null) {
                    adListener2.onAdClosed(adBannerView);
                    return;
                }
                return;
            case 1:
                VungleThreadPoolExecutor.b((VungleThreadPoolExecutor) obj);
                return;
            case 2:
                LicenseManager licenseManager = (LicenseManager) obj;
                LicenseChecker licenseChecker = licenseManager.checker;
                PurchaseData licenseInfo = null;
                // Reads the stored license entry. A missing entry yields null, and the branch then
                // ends with nothing saved or committed.
                String storedLicense = licenseChecker.preferences.getString(licenseChecker.context, "LicenseInfo", null);
                if (storedLicense != null) {
                    // Decryption uses the checker's license key. A null result skips parsing, so
                    // licenseInfo stays null.
                    String decrypted = Md5Utils.decrypt(licenseChecker.licenseKey, storedLicense);
                    if (decrypted != null) {
                        try {
                            licenseInfo = licenseChecker.parseLicense(new JSONObject(decrypted));
                        } catch (JSONException e) {
                            // Malformed JSON is logged and swallowed, which leaves licenseInfo
                            // null, so no license is saved.
                            LicenseChecker.LOG.error(null, e);
                        }
                    }
                }
                if (licenseInfo != null) {
                    if (licenseInfo.isActive()) {
                        // The restored license replaces the "default" entry only when it is active
                        // and the current entry is missing or inactive, so an active current
                        // license is never overwritten.
                        PurchaseData license = licenseManager.getLicense("default");
                        if (license == null || !license.isActive()) {
                            LicenseManager.saveLicense("default", licenseInfo);
                        }
                    }
                    // Commit runs whenever a license was parsed, whether it was active or not.
                    licenseChecker.preferences.commit(licenseChecker.context);
                    return;
                }
                return;
            default:
                ((DialogPresenter.Listener) obj).owner.presenter.reload();
                return;
        }
    }
}
