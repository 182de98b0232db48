/*
 * A BaseAdRequest whose getAdSize always returns the interstitial size, whatever size was passed
 * to the constructor.
 */
package ads.request;

import ads.model.ActionType;

public final class InterstitialAdRequest extends BaseAdRequest {

    @Override
    public final ActionType getAdSize() {
        return ActionType.SIZE_INTERSTITIAL;
    }

    public InterstitialAdRequest(ActionType adSize) {
        super(adSize);
    }
}
