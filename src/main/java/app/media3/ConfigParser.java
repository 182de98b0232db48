package app.media3;

import android.text.TextUtils;

import app.module.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the detection config the config server sends to global_config, for example
 * {"result":"success","version_tag":"3","common_js_url":"https://cdn/common.js","js_url":"...",
 * "m3u8_patterns":[{"host":"video.example","url_pattern":".*","content_pattern":".*\\.ts.*"}]}.
 * The script itself is either inline in "common_js" or fetched from "common_js_url".
 */
public final class ConfigParser {
    public static final Logger logger = new Logger("ThMediaDownloadJsFetcher");

    public static final class GlobalConfig {
        public String versionTag;
        public String commonJs;
        public String commonJsUrl;
        public String jsUrl;
        /** Host or domain -> the rules for pages on it. */
        public Map<String, List<PatternRule>> globalPatterns = new HashMap<>();
    }

    /** A request on a page matching urlPattern whose url matches contentPattern is an m3u8. */
    public static final class PatternRule {
        public String urlPattern;
        public String contentPattern;
    }

    /** The outcome of one request: new content, or notModified for a 304. */
    public static final class ConfigResult {
        public String content;
        public boolean notModified;
    }

    /** Null for empty or broken text. */
    public static GlobalConfig parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            GlobalConfig config = new GlobalConfig();
            config.versionTag = json.optString("version_tag", null);
            config.commonJs = json.optString("common_js", null);
            config.commonJsUrl = json.optString("common_js_url", null);
            config.jsUrl = json.optString("js_url", null);
            JSONArray patterns = json.optJSONArray("m3u8_patterns");
            if (patterns != null) {
                for (int i = 0; i < patterns.length(); i++) {
                    JSONObject item = patterns.getJSONObject(i);
                    PatternRule rule = new PatternRule();
                    rule.urlPattern = item.optString("url_pattern", ".*");
                    rule.contentPattern = item.optString("content_pattern", ".*");
                    String host = item.optString("host");
                    List<PatternRule> rules = config.globalPatterns.get(host);
                    if (rules == null) {
                        rules = new ArrayList<>();
                        config.globalPatterns.put(host, rules);
                    }
                    rules.add(rule);
                }
            }
            return config;
        } catch (JSONException e) {
            logger.error("Failed to parse global config", e);
            return null;
        }
    }
}
