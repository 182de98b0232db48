/*
 * Completes a load once the auction has produced an AdResponse. The response is marked Busy if a
 * listener still claims it, or Idle if not. It is stored in the shared AdResponseManager cache
 * when it can be cached, then either handed to the listener or released. Cache changes happen
 * under cacheManager.lock and follow per-ad-type limits from AdResponseManager.controls. onResult
 * calls markFinished only for a still-claimed load; onError always calls it.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import app.ads.convert.AdError;

import io.bidmachine.protobuf.AdCachePlacementControl;

import my.a_2;

import subtitle2.SubtitleDragListener;

public final class AuctionResultHandler implements AuctionRunner.Callback<AdResponse> {
    public final AdResponseLoader.AuctionCallback auction;

    public AuctionResultHandler(AdResponseLoader.AuctionCallback auction) {
        this.auction = auction;
    }

    @Override
    public final void onResult(@NonNull AdResponse adResponse) {
        AdResponseLoader.AuctionCallback callback = this.auction;
        boolean released;
        // The load counts as released when it already finished, when its listener was already
        // handed out, or when the weakly held listener was collected.
        if (callback.finished.get() || callback.cancelled.get() || callback.listenerRef.get() == null) {
            released = true;
        } else {
            released = false;
        }

        if (released) {
            adResponse.setStatus(AdResponseStatus.Idle);
        } else {
            adResponse.setStatus(AdResponseStatus.Busy);
        }

        AdResponseManager cacheManager = AdResponseManager.getInstance();
        // A response that cannot be cached bypasses the cache entirely: it is delivered directly
        // or, if released, freed with release().
        if (!adResponse.canCache()) {
            if (!released) {
                callback.networkAdUnitManager.notifyNetworkAuctionResult(adResponse.getWinnerNetworkAdUnit());
                AdResponseLoader.AdResponseLoaderListener listener = callback.takeListener();
                if (listener != null) {
                    listener.onLoaded(adResponse);
                } else {
                    adResponse.setStatus(AdResponseStatus.Idle);
                }
                callback.markFinished();
            } else {
                adResponse.release();
            }
            return;
        }

        a_2.b("AdResponseManager", new SubtitleDragListener(adResponse, 1));

        // Keeps the cache within the per-placement limits, replacing the cheapest candidate if needed.
        synchronized (cacheManager.lock) {
            // After the loop, lowestNoneMatchedAdResponse is the cheapest matching Idle entry, and
            // lowestBusyMatchedAdResponse is the first matching Busy entry in iteration order, not
            // the cheapest.
            AdResponse lowestNoneMatchedAdResponse = null;
            AdResponse lowestBusyMatchedAdResponse = null;
            AdRequestParameters params = adResponse.getAdRequestParameters();
            int matched = 0;
            int busy = 0;
            for (AdResponse response : cacheManager.responses) {
                if (params.isParametersMatched(response.getAdRequestParameters())) {
                    matched++;
                    if (response.getStatus() == AdResponseStatus.Idle) {
                        if (lowestNoneMatchedAdResponse == null || lowestNoneMatchedAdResponse.getPrice() > response.getPrice()) {
                            lowestNoneMatchedAdResponse = response;
                        }
                    } else if (response.getStatus() == AdResponseStatus.Busy) {
                        busy++;
                        if (lowestBusyMatchedAdResponse == null) {
                            lowestBusyMatchedAdResponse = response;
                        }
                    }
                }
            }

            AdResponse lowestAdResponseForReplace;
            // Only a Busy newcomer can displace a Busy entry, and only when the matching Busy
            // entries already reach the retain limit.
            if (adResponse.getStatus() == AdResponseStatus.Busy && lowestBusyMatchedAdResponse != null) {
                String adType = params.getAdsType().getName();
                AdCachePlacementControl placementControl = (AdCachePlacementControl) AdResponseManager.controls.get(adType);
                int control = 0;
                if (placementControl != null) {
                    control = placementControl.getMaxRetainCount();
                }

                // A missing control or a non-positive limit falls back to a retain limit of 2.
                if (control <= 0) {
                    control = 2;
                }

                if (busy >= control) {
                    // The Busy entry is demoted to Idle, then the cheaper of it and the cheapest
                    // Idle entry becomes the replacement candidate; on a price tie the Idle entry
                    // wins. Example: Idle at 1.0 and Busy at 1.2 picks the Idle one.
                    lowestBusyMatchedAdResponse.setStatus(AdResponseStatus.Idle);
                    if (lowestNoneMatchedAdResponse != null && !(lowestNoneMatchedAdResponse.getPrice() > lowestBusyMatchedAdResponse.getPrice())) {
                        lowestAdResponseForReplace = lowestNoneMatchedAdResponse;
                    } else {
                        lowestAdResponseForReplace = lowestBusyMatchedAdResponse;
                    }
                } else {
                    lowestAdResponseForReplace = lowestNoneMatchedAdResponse;
                }
            } else {
                lowestAdResponseForReplace = lowestNoneMatchedAdResponse;
            }

            String adsTypeName = params.getAdsType().getName();
            AdCachePlacementControl cacheControl = (AdCachePlacementControl) AdResponseManager.controls.get(adsTypeName);
            int max = 0;
            if (cacheControl != null) {
                max = cacheControl.getMaxCacheSize();
            }

            // Without a positive configured size, at most 8 matching entries are kept before
            // replacement starts.
            if (max <= 0) {
                max = 8;
            }

            // Example with max 8: with 8 matches and a candidate priced 1.0, a newcomer at 1.5
            // expires and replaces it, while one at 0.8 stays out of the cache but is still
            // delivered below. With no candidate, the cache grows past max.
            if (matched < max || lowestAdResponseForReplace == null) {
                cacheManager.responses.add(adResponse);
            } else if (adResponse.getPrice() >= lowestAdResponseForReplace.getPrice()) {
                lowestAdResponseForReplace.notifyExpired(true);
                cacheManager.responses.remove(lowestAdResponseForReplace);
                cacheManager.responses.add(adResponse);
            }
        }

        // Delivery does not depend on cache membership: a released response gets release() even if
        // it was just added.
        if (released) {
            adResponse.release();
        } else {
            callback.networkAdUnitManager.notifyNetworkAuctionResult(adResponse.getWinnerNetworkAdUnit());
            AdResponseLoader.AdResponseLoaderListener listener = callback.takeListener();
            if (listener != null) {
                listener.onLoaded(adResponse);
            } else {
                adResponse.setStatus(AdResponseStatus.Idle);
            }
            callback.markFinished();
        }
    }

    @Override
    public final void onError(@NonNull AdError error) {
        AdResponseLoader.AuctionCallback callback = this.auction;
        NetworkAdUnitManager networkAdUnitManager = callback.networkAdUnitManager;
        networkAdUnitManager.notifyNetworkAuctionResult(null);
        networkAdUnitManager.notifyNetworkClearAuction();

        AdResponseLoader.AdResponseLoaderListener listener = callback.takeListener();
        if (listener != null) {
            listener.onError(error);
        }
        callback.markFinished();
    }
}
