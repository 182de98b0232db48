/*
 * Empty marker interface; AdManagerAd's constructor accepts it as the callback argument and
 * forwards it unchanged.
 */
package app.ads.gam;

public interface AdCallback {
}
