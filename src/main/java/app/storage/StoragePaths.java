/*
 * Holds one shared, mutable static root directory File, null until assigned.
 */
package app.storage;

import java.io.File;

public final class StoragePaths {
    public static File rootDir;
}
