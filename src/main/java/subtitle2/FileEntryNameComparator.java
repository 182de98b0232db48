/*
 * Orders SubtitleFileEntry objects by name, ignoring case, so "abc.srt" sorts before "Movie.srt";
 * arguments of any other type fail the casts.
 */
package subtitle2;

import subtitles.SubtitleFileEntry;

import java.util.Comparator;

/**
 * Compare file entries by name (case-insensitive)
 */
public final class FileEntryNameComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        SubtitleFileEntry entry = (SubtitleFileEntry) obj;
        SubtitleFileEntry entry1 = (SubtitleFileEntry) obj1;
        return entry.name.compareToIgnoreCase(entry1.name);
    }
}
