package app.icons;

/** Hears that a step (an animation, say) is over. */
public interface CompletionCallback {
    void onComplete();
}
