/*
 * Holds documentTreeState, -1 at start, which GeneralThinkFile.delete moves to 0 and checks
 * against 1.
 */
package storage;

import app.module.Logger;

public final class StorageState {
    public static volatile int documentTreeState = -1;
    static {
        Logger.tag("");
        Object lock = Logger.lock;
    }
}
