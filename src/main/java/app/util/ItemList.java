/*
 * Holds a public, final, initially empty raw ArrayList whose contents can be changed through the
 * field.
 */
package app.util;

import java.util.ArrayList;

public final class ItemList {

    public final ArrayList items = new ArrayList();
}
