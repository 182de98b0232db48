/*
 * Three no-argument notifications for an ad being shown, dismissed or clicked.
 */
package app.ads.gam;

public interface AdEventListener {
    void onAdShown();
    void onAdDismissed();
    void onAdClicked();
}
