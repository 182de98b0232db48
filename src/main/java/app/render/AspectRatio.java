package app.render;

/**
 * The width and height of the picture a render view keeps.
 */
public final class AspectRatio {
    private float width;
    private float height;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
