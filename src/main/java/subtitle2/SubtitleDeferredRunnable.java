package subtitle2;



public final class SubtitleDeferredRunnable implements Runnable {

    private final int kind;
    private final Object target;
    private final Object callback;
    private final String path;

    @Override
    public void run() {
        // kind 0 reports a failed subtitle load. cues and currentPath are cleared first, so the
        // callback sees an empty renderer.
        switch (kind) {
            case 0:
                SubtitleRenderer renderer = (SubtitleRenderer) target;
                SubtitleRenderer.LoadCallback loadCallback = (SubtitleRenderer.LoadCallback) callback;
                renderer.cues = null;
                renderer.currentPath = null;
                loadCallback.onLoaded(path, false);
                break;
        }
    }

    public SubtitleDeferredRunnable(SubtitleRenderer renderer, SubtitleRenderer.LoadCallback loadCallback, String path) {
        this.kind = 0;
        this.target = renderer;
        this.callback = loadCallback;
        this.path = path;
    }
}
