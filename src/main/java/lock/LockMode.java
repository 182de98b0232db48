package lock;

/**
 * What the passcode screen is opened for; the intent's "type" extra carries the code.
 */
public enum LockMode {
    /** Set a new passcode (no passcode yet). */
    Setup(0),
    /** Enter the passcode to unlock. */
    Verify(1),
    /** Enter the old passcode, then set a new one. */
    Modify(2);

    public final int code;

    LockMode(int code) {
        this.code = code;
    }
}
