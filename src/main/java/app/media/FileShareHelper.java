/*
 * Builds ACTION_SEND intents and shows them through a chooser. share sends plain text; shareFile
 * sends a content uri from ScreenUtils and lets the receiving app read it. Bad input returns
 * early, and a missing share target is logged instead of crashing.
 */
package app.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.module.Logger;
import app.util2.ScreenUtils;

import java.io.File;

/** Opens the system share sheet for a link or a file of the app's. */
public final class FileShareHelper {
    public static final Logger LOG = Logger.create(FileShareHelper.class);

    private FileShareHelper() {
    }

    public static void share(Activity activity, String url) {
        if (activity == null || url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        start(activity, intent);
    }

    public static void shareUrl(Activity activity, String url) {
        share(activity, url);
    }

    public static void shareFile(Activity activity, String path) {
        File file = path == null ? null : new File(path);
        // A null activity, a null path or a file that does not exist logs a warning and shares
        // nothing.
        if (activity == null || file == null || !file.exists()) {
            LOG.warn("Nothing to share at " + path);
            return;
        }
        Uri uri = ScreenUtils.getUriForFile(activity, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the chosen app could not open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            // A null title leaves the chooser with its default heading.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            LOG.error(null, e);
        }
    }
}
