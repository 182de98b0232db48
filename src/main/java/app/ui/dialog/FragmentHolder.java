/*
 * Holds a fixed reference to the AlbumSelectDialog it was created with.
 */
package app.ui.dialog;

public final class FragmentHolder {
    public final AlbumSelectDialog owner;

    public FragmentHolder(AlbumSelectDialog dialog) {
        this.owner = dialog;
    }
}
