/*
 * Fills the shared AdBlockList.hosts set from the ad host list bundled as a raw resource, one host
 * per line, on a background thread. The emptiness check and the filling both run under the set's
 * own lock. AdUrlMatcher locks the same set, so it waits until a load is finished, and a later
 * task finds the set non-empty and stops.
 */
package app.adblock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import app.module.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import social.media.downloader.video.picture.saver.R;

/** Reads the ad host list that ships with the app into AdBlockList, once per process. */
public final class AdBlockLoader extends AsyncTask<Void, Void, Void> {
    public static final Logger LOG = new Logger("AdBlockLoader");
    @SuppressLint("StaticFieldLeak")
    public final Context context;

    public AdBlockLoader(Context context) {
        // The application context keeps the task from holding on to whichever activity or context
        // created it while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    public Void doInBackground(Void... voids) {
        synchronized (AdBlockList.hosts) {
            // A set that already has hosts means an earlier task filled it, so the resource is not
            // read again.
            if (!AdBlockList.hosts.isEmpty()) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.ad_block_hosts), StandardCharsets.UTF_8))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    // Hosts are trimmed and blank lines skipped, so the empty string never goes
                    // into the set.
                    line = line.trim();
                    if (!line.isEmpty()) {
                        AdBlockList.hosts.add(line);
                    }
                }
            } catch (IOException e) {
                // A read error is only logged; any lines read before it stay in the set.
                LOG.error("Failed to load ad block hosts", e);
            }
        }
        return null;
    }
}
