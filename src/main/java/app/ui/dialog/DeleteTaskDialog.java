/*
 * Bottom confirmation dialog for deleting download tasks. The positive button is styled red, and
 * its click posts bundle_key_delete_confirmed = true under request_key_delete_download_task to the
 * parent fragment manager. The negative click dismisses the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import social.media.downloader.video.picture.saver.R;

public class DeleteTaskDialog extends BottomTipsDialogFragment {
    /**
     * The context is needed only to resolve the prompt and the cancel and delete labels. The
     * resolved strings, together with a null second text, are stored in the fragment arguments,
     * which the fragment keeps when it is recreated.
     */
    public static DeleteTaskDialog newInstance(Context context) {
        DeleteTaskDialog dialog = new DeleteTaskDialog();
        dialog.setArguments(BottomTipsDialogFragment.createArguments(context.getString(R.string.sure_to_delete_files),
                null,
                context.getString(R.string.cancel),
                context.getString(R.string.delete)));
        return dialog;
    }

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
        getParentFragmentManager().setFragmentResult("request_key_delete_download_task", bundle);
    }
}
