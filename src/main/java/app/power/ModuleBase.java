/*
 * Abstract base class with no members; its static block only reads Logger.sTag.
 */
package app.power;

import app.module.Logger;

public abstract class ModuleBase {

    static {
        String tag = Logger.sTag;
    }
}
