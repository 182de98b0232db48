package app.media;

import androidx.annotation.NonNull;

import app.module.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HostUtils {
    public static final Logger log = new Logger("GvUtils");

    /**
     * Extract host from a URL
     * <p>
     * eg: https://www.google.com -> google.com
     *
     * @param url to extract host from
     * @return host
     */
    public static String extractHost(@NonNull String url) {
        String regex = "^https?://(?:[^./:?#]+\\.)?([^./:?#]+\\.[^./:?#]+)(?:[/:?#].*|$)";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(url);
        String host = null;
        if (matcher.matches()) {
            host = matcher.group(1);
        }
        if (host == null) {
            log.error("Unable to find host: " + url, null);
            return null;
        }
        return host;
    }

}
