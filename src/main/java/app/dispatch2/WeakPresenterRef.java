package app.dispatch2;

/** Hands a presenter to a background task's completion callback. */
public final class WeakPresenterRef {
    public final Object target;

    public WeakPresenterRef(Object target) {
        this.target = target;
    }
}
