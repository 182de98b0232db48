/*
 * Holds a reference to an image and video selection dialog fragment and has no behaviour of its
 * own.
 */
package app.ui.dialog;

public final class AlbumSelectionHolder {
    public final ImageVideoSelectDialogFragment fragment;

    public AlbumSelectionHolder(ImageVideoSelectDialogFragment imageVideoSelectDialogFragment) {
        this.fragment = imageVideoSelectDialogFragment;
    }
}
