/*
 * Mutable holder for one integer percent value, with no range checks.
 */
package state;

public final class Progress {

    public int percent;
}
