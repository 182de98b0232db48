/*
 * Holds only a static logger tagged ZipUtils.
 */
package app.util2;

import app.module.Logger;

public final class ZipUtils {

    public static final Logger LOG = new Logger("ZipUtils");

}
