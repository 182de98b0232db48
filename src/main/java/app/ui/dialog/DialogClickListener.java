/*
 * One click listener class shared by three screens. The int type picks both the branch and the
 * class that target is cast to: the accelerate dialog, the video action bar, or the developer
 * fake-region dialog.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.prefs.PreferenceStore;
import app.controller.AppSettings;
import app.player.model.PlayerControlsListener;
import app.video.FullScreenVideoWidgetController;
import app.video.PlayerActions;
import app.util2.ScreenUtils;

import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.common.ui.DeveloperActivity;

import java.util.Iterator;
import java.util.Objects;

import social.media.downloader.video.picture.saver.R;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Pairing a type with the wrong target class throws ClassCastException at click time.
     */
    public final int type;
    public final Object target;

    public DialogClickListener(Object page, int type) {
        this.type = type;
        this.target = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Type 0: tells the parent that upgrade was chosen, through result key
                // "request_result" and value "bundle_upgrade".
                AccelerateDialogFragment fragment = (AccelerateDialogFragment)this.target;
                Bundle result = new Bundle();
                result.putString("bundle_result", "bundle_upgrade");
                fragment.getParentFragmentManager().setFragmentResult("request_result", result);
                fragment.dismiss();
                break;
            case 1:
                // Type 1: does nothing while the action bar has no callback. Otherwise it toggles
                // background audio on the player and restarts the delay before the controls hide.
                PlayerControlsListener listener = ((VideoActionBarView)this.target).callback;
                if (listener != null) {
                    FullScreenVideoWidgetController controller = ((PlayerActions)listener).player;
                    FullScreenVideoWidgetController.toggleBackgroundAudio(controller);
                    controller.startHideControlsDelayed();
                }
                break;
            // Every other type is the developer region dialog.
            default:
                DeveloperActivity.FakeRegionDialog dialog = (DeveloperActivity.FakeRegionDialog)this.target;
                FragmentActivity activity = dialog.getActivity();
                Editable text = dialog.editText.getText();
                // Throws NullPointerException if the field's Editable is null.
                Objects.requireNonNull(text);
                String regionCode = text.toString();

                // Empty or whitespace-only input shakes the field and keeps the dialog open
                // without saving.
                if (TextUtils.isEmpty(regionCode.trim())) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.th_shake);
                    dialog.editText.startAnimation(animation);
                    return;
                }

                // Input is trimmed and upper-cased, so " us " is saved as "US".
                regionCode = regionCode.trim().toUpperCase();
                // The static value takes effect in memory at once, and the preference write is
                // committed so that it survives a restart.
                ScreenUtils.sFakeRegion = regionCode;
                PreferenceStore config = AppSettings.prefs;
                config.putString(activity, "FakeRegion", regionCode);
                config.commit(activity);

                // Only inside DeveloperActivity is the list row with id 19 found, switched on and
                // given the region code as its comment.
                if (activity instanceof DeveloperActivity) {
                    ToggleListItem regionItem = null;
                    Iterator iterator = ((DeveloperActivity) activity).adapter.items.iterator();
                    while (iterator.hasNext()) {
                        View item = (ThinkListItem) iterator.next();
                        if (item.getId() == 19) {
                            regionItem = (ToggleListItem) item;
                            break;
                        }
                    }

                    regionItem.setToggleButtonStatus(true);
                    regionItem.setComment(regionCode.toUpperCase());
                }

                dialog.dismiss();
                // The dialog closes first; the toast then asks for a restart.
                Toast.makeText(activity, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
        }
    }
}
