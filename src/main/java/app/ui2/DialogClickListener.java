package app.ui2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.module.Logger;
import app.ui.dialog.AlbumSelectDialog;
import app.videoview.ThVideoViewFragment;
import io.bidmachine.media3.ui.c_2;
import iz.b0_2;
import iz.w_2;

/**
 * One listener class for four actions. kind selects the action and fixes what target is cast to.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // A text item without a callback ignores the click.
            case 0:
                SettingItemBinder.TextItem item = (SettingItemBinder.TextItem) target;
                SettingItemBinder.ActionCallback actionCallback = item.callback;
                if (actionCallback != null) {
                    actionCallback.onAction();
                    return;
                }
                return;
            case 1:
                // Returns from the create-album view to the album list. It clears the typed name
                // and hides the keyboard.
                AlbumSelectDialog dialog = (AlbumSelectDialog) target;
                dialog.selectAlbumLayout.setVisibility(View.VISIBLE);
                dialog.createAlbumLayout.setVisibility(View.GONE);
                dialog.nameInput.setText("");
                InputMethodManager methodManager = (InputMethodManager) dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(dialog.nameInput.getWindowToken(), 0);
                return;
            case 2:
                // Back navigation goes through the activity's normal back handling.
                ComponentActivity fragmentActivity = (FragmentActivity) target;
                Logger logger = ThVideoViewFragment.LOG;
                fragmentActivity.onBackPressed();
                return;
            // Does nothing when the player view has no player or the d(29) check fails.
            default:
                c_2 playerView = ((c_2.i_2) target).this$0$;
                w_2 player = playerView.k0;
                if (player != null && player.d(29)) {
                    b0_2 trackParameters = playerView.k0.e();
                    playerView.k0.w(trackParameters.a().b(3).d().f().h().a());
                    playerView.l.dismiss();
                }
                return;
        }
    }
}
