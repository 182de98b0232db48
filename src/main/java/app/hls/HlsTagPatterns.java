/*
 * Precompiled regular expressions for HLS playlist tags and key attributes; each puts the wanted
 * value in group 1 for callers matching playlist lines.
 */
package app.hls;

import java.util.regex.Pattern;

public final class HlsTagPatterns {
    public static final Pattern targetDurationPattern = Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b");
    public static final Pattern extInfPattern = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
    public static final Pattern versionPattern = Pattern.compile("#EXT-X-VERSION:(\\d+)\\b");
    public static final Pattern mediaSequencePattern = Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(\\d+)\\b");
    /**
     * After the method, only optional whitespace and then a comma or the input's end may follow,
     * so METHOD=AES-128X fails.
     */
    public static final Pattern keyMethodPattern = Pattern.compile("METHOD=(NONE|AES-128|SAMPLE-AES|SAMPLE-AES-CENC|SAMPLE-AES-CTR)\\s*(,|$)");
    public static final Pattern keyFormatPattern = Pattern.compile("KEYFORMAT=\"(.+?)\"");
    public static final Pattern keyUriPattern = Pattern.compile("URI=\"(.+?)\"");
    /**
     * Takes 16 to 32 characters after an optional 0x, none a comma, dot or asterisk.
     */
    public static final Pattern ivPattern = Pattern.compile("IV=(?:0x)?([^,.*]{16,32}).*");
    public static final Pattern byteRangePattern = Pattern.compile("BYTERANGE=\"(\\d+(?:@\\d+)?)\\b\"");
}
