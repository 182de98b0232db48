/*
 * Turns SRT, VTT and ASS/SSA subtitle files into lists of SubtitleCue, each holding start and end
 * in milliseconds and the cue text. parseFile picks a parser by file extension. Each parser opens
 * the file with the charset from detectCharset, reads it line by line, and logs errors instead of
 * throwing, so a missing file, unknown extension or read error yields an empty or partial list.
 * SRT and VTT keep the last valid timing line and gather text until a blank line or the end of
 * file closes the cue; ASS reads one cue per Dialogue line.
 */
package subtitle2;

import androidx.annotation.NonNull;

import app.module.Logger;
import com.applovin.mediation.adapters.d_2;
import subtitles.SubtitleCue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubtitleParser {

    public static final Logger log = new Logger("SubtitleParser");


    /**
     * Both patterns need two-digit hours, minutes and seconds and three-digit milliseconds, with a
     * comma for SRT and a dot for VTT. A VTT time written without hours, such as 00:01.000, does
     * not match.
     */
    public static final Pattern srtTimePattern = Pattern
            .compile("(\\d{2}):(\\d{2}):(\\d{2}),(\\d{3})\\s*-->\\s*(\\d{2}):(\\d{2}):(\\d{2}),(\\d{3})");
    public static final Pattern vttTimePattern = Pattern
            .compile("(\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{3})\\s*-->\\s*(\\d{2}):(\\d{2}):(\\d{2})\\.(\\d{3})");
    /**
     * Hours take any number of digits and the fraction is in hundredths. Example: 0:01:02.50 gives
     * 60000 + 2000 + 500 = 62500 ms.
     */
    public static final Pattern assTimePattern = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})\\.(\\d{2})");

    static {
        Pattern.compile("Dialogue:\\s*[^,]*,\\s*([^,]+),\\s*([^,]+),\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*[^,]*,\\s*(.*)");
    }

    /**
     * Returns null or empty input unchanged. Brace blocks are removed first, so override tags
     * inside {...} vanish before the single-tag passes, which then only catch tags written outside
     * braces. Example: "{\an8}Hi\Nthere" loses the brace block, then \N becomes a newline, giving
     * "Hi" and "there" on two lines.
     */
    public static String cleanAssText(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        String result = text;

        result = result.replaceAll("\\{[^}]*\\}", "");

        result = result.replaceAll("\\\\p\\d+", "");

        String result2 = result;
        // Line breaks are converted before the later pass that deletes every remaining backslash;
        // in the other order, \N would turn into a plain N.
        result2 = result2.replaceAll("\\\\N", "\n");
        result2 = result2.replaceAll("\\\\n", "\n");

        result2 = result2.replaceAll("\\\\an\\d+", "");

        result2 = result2.replaceAll("\\\\fs\\d+", "");

        result2 = result2.replaceAll("\\\\c&H[0-9A-Fa-f]+&", "");

        result2 = result2.replaceAll("\\\\b[01]", "");

        result2 = result2.replaceAll("\\\\i[01]", "");

        result2 = result2.replaceAll("\\\\u[01]", "");

        result2 = result2.replaceAll("\\\\s[01]", "");

        result2 = result2.replaceAll("\\\\fad\\([^)]*\\)", "");
        result2 = result2.replaceAll("\\\\fade\\([^)]*\\)", "");

        result2 = result2.replaceAll("\\\\move\\([^)]*\\)", "");
        result2 = result2.replaceAll("\\\\pos\\([^)]*\\)", "");
        result2 = result2.replaceAll("\\\\org\\([^)]*\\)", "");

        result2 = result2.replaceAll("\\\\clip\\([^)]*\\)", "");
        result2 = result2.replaceAll("\\\\t\\([^)]*\\)", "");

        // Runs after all the tag patterns and deletes any backslash still left in the text.
        result2 = result2.replaceAll("\\\\", "");

        // Blank lines then collapse to one break, runs of spaces or tabs become one space, and
        // each line loses its leading and trailing spaces.
        result2 = result2.replaceAll("\\n\\s*\\n+", "\n");
        result2 = result2.replaceAll("[ \\t]+", " ");
        result2 = result2.replaceAll("(?m)^[ \\t]+|[ \\t]+$", "");

        return result2.trim();
    }

    /**
     * Reads the first line as UTF-8 and returns UTF-8 when that succeeds. Only if opening or
     * reading throws does it fall back to the platform default charset. The caller opens the file
     * again afterwards.
     */
    public static Charset detectCharset(File file) {
        try (BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file),
                StandardCharsets.UTF_8))) {
            localBufferedReader.readLine();
            return StandardCharsets.UTF_8;
        } catch (Exception e) {
            return Charset.defaultCharset();
        }
    }

    @NonNull
    public static ArrayList parseFile(@NonNull String path) {
        ArrayList list = new ArrayList();
        File f = new File(path);
        // A missing path or a directory gives an empty list, not an exception.
        if (!f.exists() || !f.isFile()) {
            log.error("Subtitle file not exists: " + path, null);
            return list;
        }
        // Matching uses the lower-cased name, so "Movie.SRT" is parsed as SRT.
        String lowerCase = f.getName().toLowerCase();
        try {
            if (lowerCase.endsWith(".srt")) {
                log.info("Parsing SRT subtitle file: " + lowerCase);
                return parseSrtFile(f);
            } else if (lowerCase.endsWith(".vtt")) {
                log.info("Parsing VTT subtitle file: " + lowerCase);
                return parseVttFile(f);
            } else if (lowerCase.endsWith(".ass") || lowerCase.endsWith(".ssa")) {
                log.info("Parsing ASS/SSA subtitle file: " + lowerCase);
                return parseAssFile(f);
            } else {
                log.error("Unsupported subtitle format: " + lowerCase, null);
                return list;
            }
        } catch (Exception e) {
            log.error("Exception while parsing subtitle file: " + path, e);
            return list;
        }
    }

    @NonNull
    public static ArrayList parseSrtFile(@NonNull File srtFile) {
        ArrayList localArrayList = new ArrayList();
        try (BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(srtFile),
                detectCharset(srtFile)))) {
            StringBuilder localStringBuilder = new StringBuilder();
            boolean lastHasTimeLine = false;
            long lastStart = 0;
            long lastEnd = 0;
            String line;
            while ((line = localBufferedReader.readLine()) != null) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty()) {
                    Matcher matcher = srtTimePattern.matcher(trimmed);
                    if (matcher.find()) {
                        long start = srtTime(matcher, true);
                        long end = srtTime(matcher, false);
                        // Zero-length and reversed ranges are rejected. With lastHasTimeLine
                        // false, that cue's text lines fall to the else branch below and are
                        // dropped until the next timing line.
                        if (start >= 0L && end >= 0L && end > start) {
                            lastHasTimeLine = true;
                            lastStart = start;
                            lastEnd = end;
                            localStringBuilder.setLength(0);
                            continue;
                        }
                        log.error("Invalid SRT time range: " + trimmed, null);
                        lastHasTimeLine = false;
                        continue;
                    } else if (lastHasTimeLine) {
                        if (localStringBuilder.length() > 0) {
                            localStringBuilder.append("\n");
                        }

                        // HTML-like tags such as <i> are removed first, then brace blocks, then
                        // spaces at the ends.
                        trimmed = trimmed.replaceAll("<[^>]+>", "");

                        if (trimmed != null && !trimmed.isEmpty()) {
                            trimmed = trimmed.replaceAll("\\{[^}]*\\}", "");
                            trimmed = trimmed.trim();
                        }

                        localStringBuilder.append(trimmed);
                        continue;
                    } else {
                        lastHasTimeLine = false;
                        continue;
                    }
                } else {
                    if (lastHasTimeLine && localStringBuilder.length() > 0) {
                        localArrayList.add(
                                new SubtitleCue(lastStart, lastEnd, localStringBuilder.toString().trim()));
                        localStringBuilder.setLength(0);
                        lastHasTimeLine = false;
                    }
                }
            }
            // Keeps the final cue when the file does not end with a blank line.
            if (lastHasTimeLine && localStringBuilder.length() > 0) {
                localArrayList.add(new SubtitleCue(lastStart, lastEnd, localStringBuilder.toString().trim()));
            }
        } catch (IOException e) {
            log.error("Failed to parse SRT file: " + srtFile.getAbsolutePath(), e);
        } catch (Exception e) {
            log.error("Unexpected exception while parsing SRT file: " + srtFile.getAbsolutePath(), e);
        }

        if (localArrayList.isEmpty()) {
            d_2.a(srtFile, new StringBuilder("SRT file parsed but no valid subtitle items found: "), log, null);
        } else {
            log.info("SRT file parsed successfully, found " + localArrayList.size() + " subtitle items");
        }
        return localArrayList;
    }

    @NonNull
    public static ArrayList parseVttFile(@NonNull File vttFile) {
        ArrayList list = new ArrayList();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(vttFile),
                detectCharset(vttFile)))) {
            StringBuilder sb = new StringBuilder();
            boolean hasTiming = false;
            long start = 0;
            long end = 0;
            boolean isHeader = true;
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                String trim = readLine.trim();
                if (!isHeader || (!trim.startsWith("WEBVTT") && !trim.isEmpty() && !trim.startsWith("NOTE")&& trim.contains("-->"))) {
                    isHeader = false;
                    if (trim.isEmpty()) {
                        if (hasTiming && sb.length() > 0) {
                            list.add(new SubtitleCue(start, end, sb.toString().trim()));
                            sb.setLength(0);
                            hasTiming = false;
                        }
                    } else {
                        Matcher matcher = vttTimePattern.matcher(trim);
                        // find() allows cue settings after the times, so "00:00:01.000 -->
                        // 00:00:02.000 align:start" still gives 1000 to 2000 ms.
                        if (matcher.find()) {
                            start = vttTime(matcher, true);
                            end = vttTime(matcher, false);
                            // A range whose end equals its start, such as 5000 to 5000, is
                            // rejected just like a reversed one.
                            if (start < 0 || end < 0 || end <= start) {
                                log.error("Invalid VTT time range: " + trim, null);
                                hasTiming = false;
                            } else {
                                hasTiming = true;
                                sb.setLength(0);
                            }
                        } else if (hasTiming) {
                            // Lines keep their text with tags removed: "a <b>b</b> c" gives "a b
                            // c". Lines left empty after removal are skipped.
                            String text = trim.replaceAll("<[^>]+>", "").trim();
                            if (!text.isEmpty()) {
                                if (sb.length() > 0) {
                                    sb.append("\n");
                                }
                                sb.append(text);
                            }
                        }
                    }
                }
            }
            // Keeps the final cue when no blank line follows it.
            if (hasTiming && sb.length() > 0) {
                list.add(new SubtitleCue(start, end, sb.toString().trim()));
            }
        } catch (IOException e) {
            log.error("Failed to parse VTT file: " + vttFile.getAbsolutePath(), e);
        } catch (Exception e) {
            log.error("Unexpected exception while parsing VTT file: " + vttFile.getAbsolutePath(), e);
        }
        if (list.isEmpty()) {
            d_2.a(vttFile, new StringBuilder("VTT file parsed but no valid subtitle items found: "), log, null);
        } else {
            log.info("VTT file parsed successfully, found " + list.size() + " subtitle items");
        }
        return list;
    }

    @NonNull
    public static ArrayList parseAssFile(@NonNull File assFile) {
        ArrayList list = new ArrayList();
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                new FileInputStream(assFile), detectCharset(assFile)))) {
            String str;
            boolean inEvents = false;
            while (true) {
                str = bufferedReader.readLine();
                if (str == null) {
                    break;
                }
                str = str.trim();
                if (!str.isEmpty() && !str.startsWith(";") && !str.startsWith("!")) {
                    if (str.startsWith("[Events]")) {
                        inEvents = true;
                    } else if (str.startsWith("[")) {
                        inEvents = false;
                    } else if (inEvents && str.startsWith("Dialogue:")) {
                        // A failure on one Dialogue line is logged, and reading still continues
                        // with the next line.
                        try {
                            // 9 is the length of "Dialogue:", so only the fields remain.
                            String[] fields = splitAssFields(str.substring(9).trim());
                            if (fields.length >= 10) {
                                String trim = fields[1].trim();
                                String trim2 = fields[2].trim();
                                String trim3 = fields[9].trim();
                                long assTime = parseAssTime(trim);
                                long assTime2 = parseAssTime(trim2);
                                if (assTime >= 0 && assTime2 >= 0) {
                                    trim3 = cleanAssText(trim3);
                                    if (!(trim3.isEmpty() || assTime2 <= assTime)) {
                                        list.add(new SubtitleCue(assTime, assTime2, trim3));
                                    }
                                } else {
                                    log.error("Invalid ASS time format - start: " + trim + ", end: " + trim2, null);
                                }
                            }
                        } catch (Exception e) {
                            log.error("Failed to parse ASS dialogue line: " + str, e);
                        }
                    }
                }
            }
        } catch (IOException e) {
            log.error("Failed to parse ASS file: " + assFile.getAbsolutePath(), e);
        } catch (Exception e) {
            log.error("Unexpected exception while parsing ASS file: " + assFile.getAbsolutePath(), e);
        }
        if (list.isEmpty()) {
            d_2.a(assFile, new StringBuilder("ASS file parsed but no valid subtitle items found: "), log, null);
        } else {
            log.info("ASS file parsed successfully, found " + list.size() + " subtitle items");
        }
        return list;
    }

    /**
     * Groups 1 to 4 hold the start and 5 to 8 the end. Example: 01:02:03,004 gives 3600000 +
     * 120000 + 3000 + 4 = 3723004 ms. Returns -1 if parsing throws, and parseSrtFile treats that
     * as an invalid range.
     */
    public static long srtTime(Matcher m, boolean st) {
        try {
            int idx = st ? 1 : 5;
            int h = Integer.parseInt(m.group(idx));
            int min = Integer.parseInt(m.group(idx + 1));
            int s = Integer.parseInt(m.group(idx + 2));
            int ms = Integer.parseInt(m.group(idx + 3));
            return h * 3600000L + min * 60000L + s * 1000L + ms;
        } catch (Exception e) {
            log.error("Failed to parse SRT time", e);
            return -1L;
        }
    }

    /**
     * Uses the same arithmetic as srtTime on the VTT groups; -1 marks a parse failure.
     */
    public static long vttTime(Matcher m, boolean st) {
        try {
            int idx = st ? 1 : 5;
            int h = Integer.parseInt(m.group(idx));
            int min = Integer.parseInt(m.group(idx + 1));
            int s = Integer.parseInt(m.group(idx + 2));
            int ms = Integer.parseInt(m.group(idx + 3));
            return h * 3600000L + min * 60000L + s * 1000L + ms;
        } catch (Exception e) {
            log.error("Failed to parse VTT time", e);
            return -1L;
        }
    }

    /**
     * find() searches anywhere in the string, so spaces or extra characters around the time are
     * tolerated. -1 means no match or a parse failure.
     */
    public static long parseAssTime(String timeStr) {
        try {
            Matcher matcher = assTimePattern.matcher(timeStr);
            if (matcher.find()) {
                return (Integer.parseInt(matcher.group(1)) * 3600000L)
                        + (Integer.parseInt(matcher.group(2)) * 60000L)
                        + (Integer.parseInt(matcher.group(3)) * 1000L)
                        + (Integer.parseInt(matcher.group(4)) * 10L);
            }
        } catch (Exception e) {
            log.error("Failed to parse ASS time: " + timeStr, e);
        }
        return -1L;
    }

    /**
     * Splits on the first nine commas only, and everything after the ninth comma stays whole as
     * the text field. Example: "0,0:00:01.00,0:00:03.50,Default,,0,0,0,,Hello, world" gives
     * fields[9] = "Hello, world". With fewer than nine commas, or nothing after the ninth, fewer
     * than ten fields come back and parseAssFile skips the line.
     */
    public static String[] splitAssFields(String line) {
        ArrayList fields = new ArrayList<>();
        int start = 0;
        int commaCount = 0;
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == ',') {
                if (commaCount < 9) {
                    fields.add(line.substring(start, i));
                    start = i + 1;
                    commaCount++;
                } else {
                    fields.add(line.substring(start));
                    break;
                }
            }
        }
        if (commaCount < 10 && start < line.length()) {
            fields.add(line.substring(start));
        }
        return (String[]) fields.toArray(new String[0]);
    }
}
