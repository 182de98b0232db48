package app.browser;

import android.util.Log;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.module.Logger;

/**
 * One callback for three unrelated interfaces. Each method casts owner to a different type, so
 * owner must match the interface being called.
 */
public final class DownloadTaskCallback implements TitleBar.g_2, ng.b_2.a_2, rl.a_2.a_3 {
    public final Object owner;

    public DownloadTaskCallback(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void a(rl.b_2 provider) {
        uk.c_2 proxy = (uk.c_2) this.owner;
        String message = "Crashlytics native component now available.";
        // 3 is Log.DEBUG, so the message is written only when debug logging is enabled for that
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        proxy.b.set((uk.a_2) provider.get());
    }

    @Override
    public final Object execute() {
        lg.p_2 initializer = (lg.p_2) this.owner;
        for (fg.t_2 entry : initializer.b.W()) {
            initializer.c.b(entry, 1);
        }
        return null;
    }

    @Override
    public final void c(View view) {
        // The title bar button opens the browser history.
        WebPageFragment webPageFragment = (WebPageFragment) this.owner;
        Logger logger = WebPageFragment.LOG;
        webPageFragment.openHistory();
    }
}
