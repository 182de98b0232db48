/*
 * Builds an EcpmSegmentConfig from the remote config node ads/EcpmSegmentConfig, and keeps each
 * segment entry that is a JSON object in array order.
 */
package app.ecpm;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ConfigNode;
import app.config.RemoteConfig;

/** Reads the eCPM segments from the remote config's ads/EcpmSegmentConfig. */
public final class EcpmSegmentConfigLoader {
    private EcpmSegmentConfigLoader() {
    }

    public static EcpmSegmentConfig load() {
        EcpmSegmentConfig config = new EcpmSegmentConfig();
        ConfigNode node = RemoteConfig.getInstance().getNode("ads", "EcpmSegmentConfig");
        // Without the node, mode stays "off" and the list stays empty, so isEnabled returns false.
        if (node == null) {
            return config;
        }
        JSONObject json = node.json;
        config.mode = json.optString("mode", "off");
        config.mediation = json.optString("mediation", null);
        JSONArray segments = json.optJSONArray("segments");
        if (segments != null) {
            for (int i = 0; i < segments.length(); i++) {
                // Entries that are not objects are skipped, and order matters because
                // resolveSegment takes the first match.
                JSONObject segment = segments.optJSONObject(i);
                if (segment != null) {
                    config.segments.add(new EcpmSegment(segment));
                }
            }
        }
        return config;
    }
}
