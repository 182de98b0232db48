package mode;

/**
 * Turns a stored display mode (0 normal grid, 1 large grid, 2 normal list, 3 small grid) into the
 * display type the lists use, which counts from 1.
 */
public final class IconResolver {

    private IconResolver() {
    }

    /** The display type of a stored mode; an unknown mode gives 3, the normal list. */
    public static int resolve(int storedMode) {
        return storedMode >= 0 && storedMode <= 3 ? storedMode + 1 : 3;
    }
}
