/*
 * A BaseAdRequest subclass whose getAd always returns null and whose constructor only hands on the
 * action type.
 */
package ads.nextgen;

import ads.model.ActionType;

import ads.request.BaseAdRequest;

public final class NextGenNativeAd extends BaseAdRequest {
    @Override
    public final ActionType getAd() {
        return null;
    }

    public NextGenNativeAd(ActionType actionType) {
        super(actionType);
    }
}
