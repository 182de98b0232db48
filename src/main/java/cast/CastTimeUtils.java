/*
 * Converts between millisecond durations and colon-separated time strings for cast playback.
 * formatMillis builds labels from padTwoDigits, and parseDuration reads them back into
 * milliseconds, logging bad numbers through the shared logger.
 */
package cast;

import android.text.TextUtils;

import app.module.Logger;

import text.NumberFormatter;

/**
 * 播放时长格式化与解析工具。
 *
 * <p>提供毫秒数与 HH:MM:SS / MM:SS 时间字符串之间的正反向转换方法。</p>
 */
public final class CastTimeUtils {

    public static final Logger logger = new Logger("CastUtils");

    /**
     * 将毫秒数格式化为进度标签。
     * 规则：
     * - 不足 1 秒：00:00:00
     * - 不足 1 小时：00:MM:SS
     * - 1 小时及以上：HH:MM:SS
     * - 超过 99 小时：99:59:59
     * @param milliseconds 输入毫秒
     * @return 格式化后的时间字符串
     */
    public static String formatMillis(long milliseconds) {
        String formatted;
        // Integer division drops the sub-second part. For example, 3725000 ms gives 3725 s and 62
        // minutes, which is 1 hour with 2 minutes and 5 seconds left, giving 01:02:05; 125000 ms
        // gives 00:02:05.
        long seconds = milliseconds / 1000;
        if (seconds <= 0) {
            formatted = "00:00:00";
        } else {
            long minutes = seconds / 60;
            if (minutes < 60) {
                seconds %= 60;
                formatted = "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
            } else {
                long hours = minutes / 60;
                if (hours > 99) {
                    formatted = "99:59:59";
                } else {
                    minutes %= 60;
                    // Seconds left after removing whole hours and minutes, for example 3725 - 3600
                    // - 120 = 5.
                    seconds = seconds - (hours * 3600) - (minutes * 60);
                    formatted = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
                }
            }
        }
        return formatted;
    }

    /**
     * 解析形如 HH:MM:SS / MM:SS 的字符串为毫秒数。
     * 若格式非法（NumberFormatException）则记录日志并返回已解析部分。
     */
    public static long parseDuration(String durationString) {
        if (TextUtils.isEmpty(durationString)) {
            return 0L;
        }
        // Three segments are read as hours, minutes and seconds, and two as minutes and seconds;
        // any other count returns 0.
        String[] timeSegments = durationString.split(":");
        int totalSeconds = 0;
        try {
            if (timeSegments.length == 3) {
                totalSeconds += Integer.parseInt(timeSegments[0]) * 3600;
                totalSeconds += Integer.parseInt(timeSegments[1]) * 60;
                totalSeconds += Integer.parseInt(timeSegments[2]);
            } else if (timeSegments.length == 2) {
                totalSeconds += Integer.parseInt(timeSegments[0]) * 60;
                totalSeconds += Integer.parseInt(timeSegments[1]);
            }
        } catch (NumberFormatException e) {
            // Segments added before the failing one are kept, so "1:2:x" yields 3720000.
            logger.error(null, e);
        }
        // Seconds are widened to long before being multiplied by 1000.
        return totalSeconds * 1000L;
    }

    /**
     * 将 0~60 的数字格式化为两位字符串（自动补零）。
     * 超出范围（<0 或 >60）统一返回 "00"。
     */
    public static String padTwoDigits(long number) {
        String result;
        // Values under 10 and values from 10 to 60 take separate formatter calls. The minute and
        // second values formatMillis passes in are always 0 to 59.
        if (number >= 0 && number < 10) result = NumberFormatter.format(number, "0");
        else if (number >= 10 && number <= 60) result = NumberFormatter.format(number, "");
        else result = "00";
        return result;
    }
}
