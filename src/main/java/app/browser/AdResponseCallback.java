/*
 * Title bar button listener that asks the hosting main activity to exit the app.
 */
package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;

import app.module.Logger;

/**
 * The browser home page's "exit" menu button; owner is the BrowserHomeFragment.
 */
public final class AdResponseCallback implements TitleBar.ButtonClickListener {
    public final Object owner;

    public AdResponseCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onButtonClick(View view) {
        Fragment fragment = (BrowserHomeFragment) this.owner;
        Logger logger = BrowserHomeFragment.LOG;
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment returns a null activity, and instanceof is false for null, so the
        // click then does nothing; any other host activity is ignored as well.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).exitApp();
        }
    }
}
