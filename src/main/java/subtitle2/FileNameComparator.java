/*
 * Orders files alphabetically by their bare name, ignoring letter case; parent directories play no
 * part.
 */
package subtitle2;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator<File> {

    @Override
    public int compare(File file1, File file2) {
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
