/*
 * Static text helpers: clock and elapsed-time formatting, parsing colon-separated durations and
 * sorting them into ranges, host and domain extraction from URLs, file-size formatting, URL
 * extraction from free text, an empty-string default, and SHA-1 hex digests. getDurationBucket
 * builds on parseDuration, and the numeric formats use LocaleProvider's locale.
 */
package app.util2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.module.Logger;

import com.applovin.impl.rb_2;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FormatUtils {

    public static final Logger LOG = Logger.createLogger(FormatUtils.class);

    /**
     * Hours appear only from one hour up: 3725 gives 01:02:05 and 125 gives 02:05.
     */
    public static String formatClock(long seconds) {
        if (seconds >= 3600) {
            return String.format(LocaleProvider.getLocale(), "%02d:%02d:%02d", //
                    seconds / 3600, //
                    seconds % 3600 / 60, //
                    seconds % 60 //
            );
        }

        return String.format(LocaleProvider.getLocale(), "%02d:%02d", //
                seconds % 3600 / 60, //
                seconds % 60 //
        );
    }

    /**
     * Truncates to whole seconds and leaves out leading zero units: 3725000 ms gives 1h2m5s, 65000
     * gives 1m5s and 999 gives 0s.
     */
    public static String formatElapsed(long ms) {
        long currentSecond = ms / 1000;

        if (currentSecond >= 3600) {
            return String.format(LocaleProvider.getLocale(), "%dh%dm%ds", //
                    currentSecond / 3600, //
                    currentSecond % 3600 / 60, //
                    currentSecond % 60 //
            );
        }

        if (currentSecond >= 60) {
            return String.format(LocaleProvider.getLocale(), "%dm%ds", //
                    currentSecond % 3600 / 60, //
                    currentSecond % 60 //
            );
        }

        return String.format(LocaleProvider.getLocale(), "%ds", //
                currentSecond % 60 //
        );
    }


    /**
     * Only null returns an empty string; unparseable text parses to 0 and falls into the lowest
     * bucket. For example, 12:30 is 750 seconds, which gives 10 ~ 30 min.
     */
    public static String getDurationBucket(String duration) {
        if (duration == null) return "";
        long seconds = parseDuration(duration);
        if (seconds < 5 * 60) return "< 5 min";
        if (seconds < 10 * 60) return "5 ~ 10 min";
        if (seconds < 30 * 60) return "10 ~ 30 min";
        if (seconds < 60 * 60) return "30 ~ 60 min";
        return "> 1h";
    }


    /**
     * Returns null for strings java.net.URL rejects, such as text with no protocol.
     */
    @Nullable
    public static String getHost2(String url) {
        try {
            URL url2 = new URL(url);
            return url2.getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }


    @Deprecated
    public static String getDomain(String url) {
        if (url == null) return null;

        final Pattern pattern = Pattern.compile("^https?://(?:[^./:?#]+\\.)?([^./:?#]+\\.[^./:?#]+)(?:[/:?#].*|$)");
        final Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            return matcher.group(1);
        }

        return null;
    }

    public static String getRegistrableDomain(String url) {
        if (url == null) return null;

        String host;
        try {
            URL url2 = new URL(url);
            host = url2.getHost();
        } catch (MalformedURLException e) {
            host = null;
        }
        if (host == null) return null;
        String[] domains = host.split("\\.");
        if (domains.length <= 2) {
            return host;
        }
        final Set<String> specialTLDs = new HashSet<>(Arrays.asList("com", "co", "org", "net", "gov", "edu"));
        String registrableDomain = domains[domains.length - 2] + "." + domains[domains.length - 1];

        if (specialTLDs.contains(domains[domains.length - 2])) {
            registrableDomain = domains[domains.length - 3] + "." + registrableDomain;
        } else {
            registrableDomain = domains[domains.length - 2] + "." + domains[domains.length - 1];
        }

        return registrableDomain;
    }


    /**
     * Zero gives 0 KB and other values under 1024 print as bytes. Otherwise exp is the floor of
     * the base-1024 logarithm and chooses the prefix, so 1536 gives exp 1, K and 1.5. rb_2.b
     * builds the format pattern from count.
     */
    public static String formatFileSize(int count, long size) {
        if (size == 0) return "0 KB";

        if (size < 1024) {
            return size + " B";
        }

        final int unit = 1024;

        final int exp = (int) (Math.log(size) / Math.log(unit));
        final String pre = "" + ("KMGTPE").charAt(exp - 1);

        return String.format(LocaleProvider.getLocale(), rb_2.b(count, "%.", "f %sB"), size / Math.pow(unit, exp), pre);
    }


    /**
     * Input starting with a slash returns null. The greedy leading .* makes the last URL on the
     * first matching line win, and its final character must be one allowed as a URL end, so a
     * trailing period is dropped.
     */
    public static String extractUrl(final String s) {
        if (s.startsWith("/")) return null;

        String regexp = "^.*((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]).*$";

        final Pattern p = Pattern.compile(regexp, Pattern.MULTILINE);
        final Matcher m = p.matcher(s);

        if (m.find()) {

            return m.group(1);
        }

        return null;
    }


    /**
     * TextUtils.isEmpty treats both null and the empty string as empty; whitespace-only text is
     * returned as it is.
     */
    public static String defaultIfEmpty(final String s, @NonNull final String defaultStr) {
        if (TextUtils.isEmpty(s)) {
            return defaultStr;
        }

        return s;
    }


    /**
     * 字符串转换成时间戳，如：02:39:54 = 9594
     */
    public static long parseDuration(String duration) {
        // Text without colons is plain seconds. With colons, fields are read from the right as
        // seconds, minutes and then hours, so 1:05:15 gives 15 + 300 + 3600 = 3915.
        if (TextUtils.isEmpty(duration)) return 0;

        try {
            // 1) 3:45
            if (duration.contains(":")) {
                int seconds = Integer.parseInt(duration.substring(duration.lastIndexOf(":") + 1));
                duration = duration.substring(0, duration.lastIndexOf(":"));

                // 2) 1:05:15
                if (duration.contains(":")) {
                    int minutes = Integer.parseInt(duration.substring(duration.lastIndexOf(":") + 1));
                    duration = duration.substring(0, duration.lastIndexOf(":"));
                    // Everything left of the second colon from the right must be one integer, so
                    // 1:2:3:4 fails and gives 0.
                    int hours = Integer.parseInt(duration);
                    return seconds + minutes * 60L + hours * 3600L;
                }

                int minutes = Integer.parseInt(duration);
                return seconds + minutes * 60L;
            }

            return Integer.parseInt(duration);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            LOG.error("Failed to parse duration string, duration: " + duration, e);
        }

        return 0;
    }


    public static String sha1Hex(String src) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest md = MessageDigest.getInstance("SHA-1");
        // Encodes the text as ISO-8859-1, so characters above U+00FF are replaced before hashing.
        byte[] bytes = src.getBytes(StandardCharsets.ISO_8859_1);
        md.update(bytes, 0, bytes.length);
        byte[] sha1hash = md.digest();

        final StringBuilder hexString = new StringBuilder();
        for (final byte b : sha1hash) {
            // Masking maps each byte to 0 to 255, and the zero padding keeps every byte at two hex
            // digits, giving 40 characters in all.
            final String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1)
                hexString.append('0');
            hexString.append(hex);
        }
        return hexString.toString();
    }

}
