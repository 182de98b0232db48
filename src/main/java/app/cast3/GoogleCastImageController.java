/*
 * Supplies only the logger that image-loading callbacks write to.
 */
package app.cast3;

import app.module.Logger;

public final class GoogleCastImageController {

    public static final Logger LOG = new Logger("GoogleCastImageController");

}
