/*
 * One callback object implements two listener interfaces over a single untyped owner. Each method
 * casts the owner to the type it serves, so only the callback matching the owner's type may be
 * invoked.
 */
package app.browser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.MainActivity;

import app.module.Logger;

import q9.v_2$a;

public final class MainActivityResultListener implements androidx.fragment.app.o0_2, r9.c_2.a_2 {
    public final Object owner;

    public MainActivityResultListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void b() {
        ((v_2$a) this.owner).this$0.h(false);
    }

    @Override
    public final void f(Bundle bundle, String str) {
        // This result callback ignores the bundle and key and sends the main activity back to its
        // main page. It throws ClassCastException if the owner is not a DownloadedTabFragment, and
        // does nothing when the fragment has no activity.
        Fragment downloadedTabFragment = (DownloadedTabFragment) this.owner;
        Logger logger = DownloadedTabFragment.logger;
        MainActivity mainActivity = (MainActivity) downloadedTabFragment.getActivity();
        if (mainActivity != null) {
            mainActivity.showMainPage();
        }
    }
}
