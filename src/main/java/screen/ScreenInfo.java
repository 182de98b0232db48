package screen;

/**
 * The screen's size in dp.
 */
public final class ScreenInfo {
    public final float width;
    public final float height;

    public ScreenInfo(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
