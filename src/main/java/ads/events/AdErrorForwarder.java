/*
 * Adapts VastProcessor errors to an ad: each onError hands its PlayerInfo to notifyLoadFailed,
 * which posts the failure handling to the main thread.
 */
package ads.events;

import ad.vast.VastProcessor;

import ads.model.BiddingType;

public final class AdErrorForwarder implements VastProcessor.VastCallback {
    public final BaseVideoAdInternal ad;

    public AdErrorForwarder(BaseVideoAdInternal baseVideoAdInternal, BiddingType biddingType) {
        this.ad = baseVideoAdInternal;
    }

    @Override // ad.vast.VastProcessor.VastCallback
    public final void onError(PlayerInfo adError) {
        this.ad.notifyLoadFailed(adError);
    }
}
