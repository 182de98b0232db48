package app.listener;

import android.content.Context;

import androidx.activity.result.ActivityResult;

import analytics.Analytics;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import app.extractor.Mp4Extractor;
import app.module.Logger;
import app.queue.MessageQueue;
import androidx.activity.result.ActivityResultCallback;
import app.ui.AppUiHelpers;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;

/**
 * Serves two owners. consume expects owner to be an Mp4Extractor, and onActivityResult expects a
 * SetAsDefaultActivity. Each call casts, so owner must match the interface in use.
 */
public final class DefaultBrowserCallback implements ActivityResultCallback, MessageQueue.Consumer {
    public final Object owner;

    public DefaultBrowserCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void consume(long j, ParsableByteArray j2) {
        CeaUtil.consume(j, j2, ((Mp4Extractor) this.owner).captionOutputs);
    }

    // Closes the screen once the app has become the default browser
    @Override
    public final void onActivityResult(Object obj) {
        SetAsDefaultActivity self = (SetAsDefaultActivity) this.owner;
        ActivityResult activityResult = (ActivityResult) obj;
        Logger logger = SetAsDefaultActivity.LOG;
        self.getClass();
        Logger logger2 = SetAsDefaultActivity.LOG;
        Context context = self;
        // The result code is ignored; only the isDefaultBrowser check decides. On success the
        // event is logged and the screen finishes before the debug line.
        if (AppUiHelpers.isDefaultBrowser(context)) {
            Analytics.getInstance().logEvent("set_default_browser_success", null);
            self.finish();
            logger2.debug("Default browser granted");
        } else {
            logger2.debug("Default browser not granted");
        }
    }
}
