package app.video;

/** Points the full-screen widgets at the play manager whose player view they show. */
public final class PlayerViewHolder {
    public final Object target;

    public PlayerViewHolder(Object target) {
        this.target = target;
    }
}
