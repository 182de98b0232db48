package subtitle;

/**
 * A subtitle load of another player version, as the shared dispatch runnable reaches it: when its
 * task is done, the loader's listener hears it.
 */
public final class SubtitleLoader {
    public Listener listener;

    public interface Listener {
        void onLoaded();
    }

    /** One load; it reports back to the loader that made it. */
    public static final class LoadTask {
        public final SubtitleLoader owner;

        public LoadTask(SubtitleLoader owner) {
            this.owner = owner;
        }
    }
}
