package app.video;

public final class ListenerNotifier implements Runnable {
    public final PlaylistCallback owner;
    public final int position;

    public ListenerNotifier(PlaylistCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        PlayManagerCallbackImpl callback = owner.owner.playManagerCallback;
        if (callback != null) {
            callback.onIndexSelected(this.position);
        }

    }
}
