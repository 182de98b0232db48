/*
 * On a title-bar button click, asks the hosting activity for its cast mode and refreshes the icon
 * of the cast list fragment.
 */
package io.bidmachine;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.videoview.CastListFragment;
import castmodel.PlayMode;

import com.welvelix.common.ui.view.TitleBar;


/**
 * fragment is a CastListFragment for clicks; any other type throws ClassCastException.
 */
public final class TitleBarClickListener implements TitleBar.ButtonClickListener {
    public final Object fragment;

    public TitleBarClickListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(View view) {
        CastListFragment listFragment = (CastListFragment) fragment;
        FragmentActivity activity = listFragment.getActivity();
        // A detached fragment or a host that does not implement CastListHost leaves the icon
        // unchanged; instanceof alone already rules out null.
        if (activity != null && activity instanceof CastListFragment.CastListHost) {
            PlayMode castMode = ((CastListFragment.CastListHost) activity).getCastMode();
            listFragment.updateCastModeIcon(castMode);
        }
    }
}
