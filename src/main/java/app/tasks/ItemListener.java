/*
 * Narrows the ad listener interface to banner views and adds no methods of its own.
 */
package app.tasks;

import app.ads.listener.AdListener2;

public interface ItemListener extends AdListener2<AdBannerView> {
}
