/*
 * Routes a click to one of three targets chosen by the int type: an AlbumSelectDialog opens its
 * name input, a CastDeviceDetectFragment closes and posts "cast_to_browser", and any other type
 * unlocks a LockView through its callback.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.welvelix.thvideoplayer.ui.view.LockView;

import app.videoview.CastDeviceDetectFragment;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ((AlbumSelectDialog) target).showNameInput();
                return;
            case 1: {
                CastDeviceDetectFragment fragment = (CastDeviceDetectFragment) target;
                // dismiss() commits its removal asynchronously, so the fragment is still attached
                // and can reach its parent fragment manager on the next line.
                fragment.dismiss();
                fragment.getParentFragmentManager().setFragmentResult("cast_to_browser", new Bundle());
                return;
            }
            default: {
                LockView.LockViewCallback listener = ((LockView) target).callback;
                // A LockView without a callback ignores the click.
                if (listener != null) {
                    listener.onUnlock();
                }
                return;
            }
        }
    }
}
