package app.codec;

/**
 * Listener of the player's media and request events. Events reach each registered listener
 * through a ResponseDispatcher.DispatchListener; a listener overrides the events it wants.
 */
public interface Codec {

    /** Hands events on to the listeners of one media period. */
    interface CodecCallback {
    }

    /** Where an event comes from. */
    interface Config {
    }

    /** A request's payload was loaded. */
    default void process(Object payload) {
    }

    /** A format or load event of the media source. */
    default void handleEvent(Object event) {
    }

    /** The source's timeline or manifest changed. */
    default void onSourceInfoChanged(Object sourceInfo) {
    }
}
