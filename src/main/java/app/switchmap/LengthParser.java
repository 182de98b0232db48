/*
 * Reads length-like values from a trimmed string through one cursor, pos, which every parse and
 * skip method reads and advances. Number reading is handed to NumberReader, and its position is
 * copied back only on success. Units, quotes, tokens, booleans and commas are read inline. Most
 * failed reads leave pos where it was, but the comma-skipping reads may already have consumed
 * whitespace and a comma.
 */
package app.switchmap;

import java.util.Locale;

public class LengthParser {
    public final String input;
    public final NumberReader numberReader = new NumberReader();
    public final int length;
    /**
     * Cursor into input, kept between 0 and length, where length is the index one past the last
     * character.
     */
    public int pos = 0;

    public LengthParser(String input) {
        // Because of the trim, leading and trailing whitespace never reach the parse methods, and
        // length is fixed from the trimmed text.
        this.input = input.trim();
        this.length = this.input.length();
    }

    /**
     * Only space, newline, carriage return and tab count; other Unicode spaces do not.
     */
    public static boolean isWhitespace(int ch) {
        return ch == ' ' || ch == '\n' || ch == '\r' || ch == '\t';
    }

    // Advances one character and returns it, or -1 once the end is reached.
    public int next() {
        if (pos == length)
            return -1;
        // The result is the character at the new position, so the one at the old pos is stepped
        // over; stepping from the last index puts pos on length and yields -1.
        pos++;
        if (pos < length)
            return input.charAt(pos);
        return -1;
    }

    /**
     * Parsing happens only for a non-null argument. After an optional comma, the next character
     * must be '0' or '1', giving false or true. Anything else returns null, with any skipped comma
     * and whitespace already consumed.
     */
    public Boolean parseBoolean(Object ignored) {
        if (ignored != null) {
            skipComma();
            if (pos != length) {
                int c = input.charAt(pos);
                if (c == '0' || c == '1') {
                    pos++;
                    return c == '1';
                }
            }
        }
        return null;
    }

    /**
     * A NaN default returns NaN without moving the cursor. Any other default is ignored, and a
     * number is read after an optional comma.
     */
    public float parseNumberOrNaN(float defaultNum) {
        if (Float.isNaN(defaultNum)) {
            return Float.NaN;
        } else {
            skipComma();
            return parseNumber();
        }
    }

    public boolean consumeChar(char c) {
        boolean isValid = pos < length && input.charAt(pos) == c;
        if (isValid)
            pos++;
        return isValid;
    }

    public boolean consumeString(String str) {
        // The bounds check runs first, so substring never reads past the end.
        boolean isValid = pos <= length - str.length() && input.substring(pos, pos + str.length()).equals(str);
        if (isValid)
            pos += str.length();
        return isValid;
    }

    public boolean isAtEnd() {
        return pos == length;
    }

    /**
     * Unlike next(), this returns the character at the old position and then advances; it returns
     * null at the end.
     */
    public Integer nextChar() {
        if (pos == length)
            return null;
        pos++;
        return (int) input.charAt(pos - 1);
    }

    public float parseNumber() {
        final int start = pos;
        float result = numberReader.parse(input, start, length);
        // On NaN, pos stays at start, so a failed number read consumes nothing.
        if (!Float.isNaN(result)) {
            pos = numberReader.position;
        }
        return result;
    }

    public Dimension.Length parseLength() {
        float v = parseNumber();
        if (Float.isNaN(v))
            return null;
        Dimension.Unit unit = parseUnit();
        // A number with no recognised unit defaults to px: "12" gives 12 px, and "50%" gives 50
        // percent.
        return unit == null ? new Dimension.Length(v, Dimension.Unit.px) : new Dimension.Length(v, unit);
    }

    public String parseQuoted() {
        if (isAtEnd())
            return null;
        int ch = input.charAt(pos);
        if (ch != '\'' && ch != '"')
            return null;
        int end = pos, start = pos;
        // Scans for the same quote character that opened the string, so in 'a"b' the double quote
        // is content. An unterminated quote restores pos and returns null.
        ch = next();
        while (ch != -1 && ch != input.charAt(start))
            ch = next();
        if (ch == -1) {
            pos = start;
            return null;
        }
        // end is the closing quote's index, and pos moves past it: for 'ab' the result is ab and
        // pos ends at 4.
        end = pos++;
        return input.substring(start + 1, end);
    }

    public String parseToken() {
        return parseUntil(' ', false);
    }

    /**
     * Reads from pos up to, but not including, term or the end; unless allowEscaped is true,
     * whitespace also stops it. Returns null without moving when the first character already stops
     * the scan, and otherwise leaves pos on the stopping character.
     */
    public String parseUntil(char term, boolean allowEscaped) {
        if (isAtEnd())
            return null;
        int ch = input.charAt(pos);
        if ((allowEscaped || !LengthParser.isWhitespace(ch)) && ch != term) {
            int start = pos;
            ch = next();
            while (ch != -1 && ch != term && (allowEscaped || !LengthParser.isWhitespace(ch)))
                ch = next();
            return input.substring(start, pos);
        }
        return null;
    }

    public Dimension.Unit parseUnit() {
        if (isAtEnd())
            return null;
        if (input.charAt(pos) == '%') {
            pos++;
            return Dimension.Unit.percent;
        }
        // Non-percent units are exactly two letters, so fewer than two remaining characters means
        // no unit.
        if (pos > length - 2)
            return null;
        try {
            // Lower-casing with Locale.US keeps the mapping independent of the device locale. A
            // name that is not a Unit constant throws, which yields null with pos unmoved.
            Dimension.Unit lengthUnit = Dimension.Unit.valueOf(input.substring(pos, pos + 2).toLowerCase(Locale.US));
            pos += 2;
            return lengthUnit;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Works like parseNumber but first skips an optional comma and the whitespace around it, which
     * stays consumed even when no number follows.
     */
    public float parseNumberAfterComma() {
        skipComma();
        float result = numberReader.parse(input, pos, length);
        if (!Float.isNaN(result))
            pos = numberReader.position;
        return result;
    }

    /**
     * Whitespace before the comma is consumed even when false is returned.
     */
    public boolean skipComma() {
        skipWhitespace();
        if (pos == length)
            return false;
        final char ch = input.charAt(pos);
        if (ch != ',')
            return false;
        pos++;
        skipWhitespace();
        return true;
    }

    public void skipWhitespace() {
        while (pos < length && LengthParser.isWhitespace(input.charAt(pos)))
            pos++;
    }
}
