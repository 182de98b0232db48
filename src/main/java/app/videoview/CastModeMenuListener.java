/*
 * Handles the cast-mode title bar button: on each tap it reads the host activity's current play
 * mode and redraws the mode icon. Nothing happens when the fragment is detached or its activity is
 * not a CastListHost.
 */
package app.videoview;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;

import castmodel.PlayMode;

public final class CastModeMenuListener implements TitleBar.ButtonClickListener {
    public final CastListFragment fragment;

    public CastModeMenuListener(CastListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(View view) {
        CastListFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity instanceof CastListFragment.CastListHost) {
            PlayMode mode = ((CastListFragment.CastListHost) activity).getCastMode();
            fragment.updateCastModeIcon(mode);
        }
    }
}
