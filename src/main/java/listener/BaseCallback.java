package listener;

/**
 * A callback whose steps all default to doing nothing.
 */
public interface BaseCallback {
}
