/*
 * Signals from GeneralThinkFile.delete that document-tree access must be granted first.
 */
package storage;

import java.io.IOException;

public final class StorageAccessException extends IOException {

    public StorageAccessException(String message) {
        super(message);
    }
}
