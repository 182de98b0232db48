package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;

import io.bidmachine.AdResponse;
import io.bidmachine.AdResponseAdProcessCallback;

import app.module.Logger;

/**
 * owner is an AdResponse for get() and a BrowserHomeFragment for the title bar click; any other
 * type throws ClassCastException.
 */
public final class AdResponseCallback implements TitleBar.g_2, e40.b_2 {
    public final Object owner;

    public AdResponseCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final Object get() {
        AdResponse adResponse = (AdResponse) this.owner;
        return AdResponseAdProcessCallback.m(adResponse);
    }

    @Override
    public final void c(View view) {
        Fragment fragment = (BrowserHomeFragment) this.owner;
        Logger logger = BrowserHomeFragment.LOG;
        FragmentActivity activity = fragment.getActivity();
        // The app exits only when hosted by MainActivity; otherwise the click does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).exitApp();
        }
    }
}
