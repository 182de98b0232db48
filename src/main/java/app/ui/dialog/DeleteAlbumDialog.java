/*
 * Bottom confirmation dialog for deleting an album. Its positive button is styled with a light red
 * background and red text. A positive click posts bundle_key_delete_confirmed = true under
 * request_key_delete_album to the parent fragment manager, where whatever listener is registered
 * for that key receives it. A negative click just dismisses the dialog.
 */
package app.ui.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import social.media.downloader.video.picture.saver.R;

public class DeleteAlbumDialog extends BottomTipsDialogFragment {
    @Override // app.ui.dialog.BottomTipsDialogFragment
    public final Drawable getPositiveBackground() {
        return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
    }

    @Override // app.ui.dialog.BottomTipsDialogFragment
    public final int getPositiveTextColor() {
        return requireContext().getColor(R.color.tips_color_red);
    }

    @Override // app.ui.dialog.BottomTipsDialogFragment
    public final void onNegativeClick() {
        dismiss();
    }

    @Override // app.ui.dialog.BottomTipsDialogFragment
    public final void onPositiveClick() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_delete_confirmed", true);
        getParentFragmentManager().setFragmentResult("request_key_delete_album", bundle);
    }
}
