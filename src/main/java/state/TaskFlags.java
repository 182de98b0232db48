/*
 * Mutable pair of a retry counter and an enabled flag, with no logic.
 */
package state;

public final class TaskFlags {
    public int retryCount;
    public boolean enabled;
}
