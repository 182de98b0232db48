/*
 * Talks to an online subtitle service over HTTP with JSON bodies. search sends a GET with the
 * title and optional filters, and flattens every file of every result into one list.
 * getDownloadInfo posts a file id and reads back the link and the quota fields. Both build the
 * request with open and parse the body returned by read. Both turn a malformed reply into an
 * IOException and disconnect in a finally block.
 */
package subtitles;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.module.AppContext;
import app.player.PlayerLogCallback;
import app.settings.PlayerConfig;
import subtitle.SubtitleDownloadInfo;
import subtitle.SubtitleSearchItem;

/**
 * The online subtitle service the player searches (the OpenSubtitles REST API): a search by title
 * lists subtitle files, and a download request gives a file's link. The service's address is the
 * "subtitle_api_url" setting. Calls block: run them off the main thread.
 */
public final class SubtitleSource {
    public static final String DEFAULT_API_URL = "https://api.opensubtitles.com/api/v1";

    @Nullable
    public final PlayerLogCallback logCallback;

    public SubtitleSource(@Nullable PlayerLogCallback logCallback) {
        this.logCallback = logCallback;
    }

    public static String apiUrl() {
        // The setting is read on every request, so a changed address applies to the next call
        // without a new instance.
        return PlayerConfig.instance.getString(AppContext.context, "subtitle_api_url", DEFAULT_API_URL);
    }

    /**
     * The subtitle files found for the title in the language; type is "all", "movie" or "episode"
     * and may be null.
     */
    public ArrayList<SubtitleSearchItem> search(String query, @Nullable String language, @Nullable String type) throws IOException {
        Uri.Builder uri = Uri.parse(apiUrl() + "/subtitles").buildUpon().appendQueryParameter("query", query);
        // TextUtils.isEmpty is true for both null and "", so either value leaves the filter out of
        // the query; appendQueryParameter encodes the values.
        if (!TextUtils.isEmpty(language)) {
            uri.appendQueryParameter("languages", language);
        }
        if (!TextUtils.isEmpty(type)) {
            uri.appendQueryParameter("type", type);
        }
        // open only sets up the connection; the request goes out when read asks for the response
        // code.
        HttpURLConnection connection = open(uri.build().toString());
        try {
            ArrayList<SubtitleSearchItem> items = new ArrayList<>();
            JSONArray data = new JSONObject(read(connection)).optJSONArray("data");
            // Each result gives one item per file, and every item takes the result's language, so
            // a result with two files adds two items. A result without attributes, or a reply
            // without data, adds nothing.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject attributes = data.getJSONObject(i).optJSONObject("attributes");
                if (attributes == null) {
                    continue;
                }
                JSONArray files = attributes.optJSONArray("files");
                for (int j = 0; files != null && j < files.length(); j++) {
                    JSONObject file = files.getJSONObject(j);
                    SubtitleSearchItem item = new SubtitleSearchItem();
                    // file_id is required: if it is missing, getInt throws and the whole search
                    // fails as "Bad search response".
                    item.fileId = file.getInt("file_id");
                    item.fileName = file.optString("file_name", null);
                    item.language = attributes.optString("language", null);
                    items.add(item);
                }
            }
            return items;
        } catch (org.json.JSONException e) {
            throw new IOException("Bad search response", e);
        } finally {
            connection.disconnect();
        }
    }

    /** Where the file can be fetched from, or null when the service gives no link. */
    @Nullable
    public SubtitleDownloadInfo getDownloadInfo(int fileId) throws IOException {
        HttpURLConnection connection = open(apiUrl() + "/download");
        try {
            connection.setRequestMethod("POST");
            // Output has to be enabled before getOutputStream is called. The body, such as
            // {"file_id":42}, is closed before read, so the request is complete when the response
            // is read.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("{\"file_id\":" + fileId + "}").getBytes(StandardCharsets.UTF_8));
            }
            JSONObject json = new JSONObject(read(connection));
            // A reply without a link gives null rather than an error.
            if (!json.has("link")) {
                return null;
            }
            SubtitleDownloadInfo info = new SubtitleDownloadInfo();
            info.downloadUrl = json.getString("link");
            info.fileName = json.optString("file_name", null);
            // optInt and optLong give 0 for a missing key, so absent quota fields read as 0.
            info.requests = json.optInt("requests");
            info.remaining = json.optInt("remaining");
            info.expireTimestamp = json.optLong("reset_time_utc");
            return info;
        } catch (org.json.JSONException e) {
            throw new IOException("Bad download response", e);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after ten seconds with an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Only 200 counts as success. Any other code, such as 404, fails with "HTTP 404" before
        // the body is read.
        if (code != 200) {
            throw new IOException("HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once, at the end, so a UTF-8 character split across two
            // 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        }
    }
}
