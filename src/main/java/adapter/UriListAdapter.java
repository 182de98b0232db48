/*
 * Serves a list of UriData entries as a CastingAdapter, answering each position's URI, name, path,
 * key, MIME type and request headers from that list. Only getCount tolerates a null list; every
 * other method indexes into it directly.
 */
package adapter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.cast.CastingAdapter;

import com.welvelix.thvideoplayer.model.UriData;

import java.util.ArrayList;

/** A playlist over the URIs a screen or the floating window was handed. */
public final class UriListAdapter implements CastingAdapter {
    public ArrayList<UriData> uriDataList;

    public UriListAdapter(ArrayList<UriData> uriDataList) {
        this.uriDataList = uriDataList;
    }

    @Override
    public int getCount() {
        return uriDataList == null ? 0 : uriDataList.size();
    }

    @Nullable
    @Override
    public Uri getUri(int position) {
        return uriDataList.get(position).uri;
    }

    @Override
    public String getName(int position) {
        UriData data = uriDataList.get(position);
        if (!TextUtils.isEmpty(data.displayName)) {
            return data.displayName;
        }
        return data.uri != null ? data.uri.getLastPathSegment() : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Nullable
    @Override
    public String getPath(int position) {
        Uri uri = getUri(position);
        // Only file-scheme URIs yield a local path; content and http URIs give null.
        return uri != null && "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    @Override
    public String getKey(int position) {
        Uri uri = getUri(position);
        // A null URI falls back to the position as the key, so position 3 gives "3".
        return uri != null ? uri.toString() : String.valueOf(position);
    }

    @Nullable
    @Override
    public Bundle getExtras(int position) {
        return uriDataList.get(position).extras;
    }

    @Nullable
    @Override
    public String getSubtitle(int position) {
        return null;
    }

    @Override
    public boolean isAudio(int position) {
        String mimeType = uriDataList.get(position).mimeType;
        // Audio is judged only by the MIME type prefix; a null type counts as not audio.
        return mimeType != null && mimeType.startsWith("audio/");
    }

    @Nullable
    @Override
    public String getMimeType(int position) {
        return uriDataList.get(position).mimeType;
    }

    /** A referrer travels as the request headers of an online item. */
    @Nullable
    @Override
    public String getPlayExtras(int position) {
        String referrer = uriDataList.get(position).referrer;
        if (TextUtils.isEmpty(referrer)) {
            return null;
        }
        // JSONObject.quote adds the quotes and escaping, so a referrer of ab gives
        // {"Referer":"ab"}.
        return "{\"Referer\":" + org.json.JSONObject.quote(referrer) + "}";
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public void close() {
    }
}
