package app.geometry;

/**
 * Wraps one Content reference fixed at construction; null is accepted.
 */
public final class Holder {
    public final Content content;

    public Holder(Content c) {
        this.content = c;
    }
}
