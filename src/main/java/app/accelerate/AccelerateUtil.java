/*
 * Declares a class with no fields or methods other than its constructor.
 */
package app.accelerate;

import app.module.Logger;

import java.util.ArrayList;

public final class AccelerateUtil {
    static {
        String str = Logger.sTag;
    }

    public AccelerateUtil() {
        new ArrayList<>();
        new ArrayList<>();
    }
}
