package app.ecpm;

import org.json.JSONObject;

/**
 * Users whose average interstitial eCPM lies in [minEcpm, maxEcpm) get this segment's ad units in
 * place of the default ones.
 */
public final class EcpmSegment {
    public final String name;
    public final double minEcpm;
    public final double maxEcpm;
    public final String interstitialAdUnitId;
    public final String rewardedAdUnitId;

    public EcpmSegment(JSONObject json) {
        name = json.optString("name");
        minEcpm = json.optDouble("min_ecpm", 0);
        maxEcpm = json.optDouble("max_ecpm", Double.MAX_VALUE);
        interstitialAdUnitId = json.optString("interstitial", null);
        rewardedAdUnitId = json.optString("rewarded", null);
    }

    public boolean contains(double ecpm) {
        return ecpm >= minEcpm && ecpm < maxEcpm;
    }
}
