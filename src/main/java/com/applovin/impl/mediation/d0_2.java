/*
 * Builds a GuideItem from the JSON a detection script sent for one page and passes it to the
 * detector's listener, using quality to turn each source's quality label into a number. The page
 * url fills url, webUrl and pageUrl alike. Sources without a url are skipped, and each key of the
 * streams object becomes one StreamInfo. The page is recorded with VideoRecorder before the
 * listener is called, even when no listener is set.
 */
package com.applovin.impl.mediation;

import android.text.TextUtils;

import app.detect.GuideItem;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import app.media3.VideoRecorder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Runnable posted by the script bridge. Kind 1: turns the video list the detection script sent
 * for a page into a GuideItem and hands it to the detector's listener, e.g.
 * {"web_url":"https://a.example/p","title":"Clip","sources":[{"url":"https://a.example/v.mp4",
 * "format":"mp4","quality":"720p","mime_type":"video/mp4"}]}.
 */
public final class d0_2 implements Runnable {
    public final MediaDetector.VideoListJs bridge;
    public final String webUrl;
    public final JSONObject json;
    public final int kind;

    public d0_2(MediaDetector.VideoListJs bridge, String webUrl, JSONObject json, int kind) {
        this.bridge = bridge;
        this.webUrl = webUrl;
        this.json = json;
        this.kind = kind;
    }

    /** The number in a quality label: "720p" gives 720, "HD" gives 0. */
    public static int quality(String label) {
        // Only the digits are kept, so "1080p60" gives 108060, and "4K" gives 4.
        String digits = label.replaceAll("[^0-9]", "");
        try {
            // The empty check avoids parseInt on "", which would throw; a digit run too long for
            // an int, such as twelve digits, still throws and is caught below.
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default: {
                GuideItem item = new GuideItem();
                item.url = webUrl;
                item.webUrl = webUrl;
                item.pageUrl = webUrl;
                // With no default, optString gives "" for a missing title, while the fields below
                // that pass null as the default stay null when their key is absent.
                item.title = json.optString("title");
                item.thumbnailUrl = json.optString("thumbnail_url", null);
                item.duration = json.optString("duration", null);
                item.author = json.optString("author", null);
                item.description = json.optString("description", null);
                item.extraInfo = json.optString("extra", null);
                // The creation time is the moment this runnable runs on the posting thread, not
                // the moment the script sent the data.
                item.createdTime = System.currentTimeMillis();
                JSONArray sources = json.optJSONArray("sources");
                if (sources != null) {
                    for (int i = 0; i < sources.length(); i++) {
                        JSONObject source = sources.optJSONObject(i);
                        // Entries that are not objects or that lack a url are dropped, and the
                        // remaining sources keep their array order.
                        if (source == null || TextUtils.isEmpty(source.optString("url"))) {
                            continue;
                        }
                        GuideItem.GuideSource guideSource = new GuideItem.GuideSource();
                        guideSource.url = source.optString("url");
                        guideSource.format = source.optString("format");
                        // A missing quality key gives "", which quality turns into 0.
                        guideSource.quality = quality(source.optString("quality"));
                        guideSource.mimeType = source.optString("mime_type", null);
                        guideSource.resolution = source.optString("resolution", null);
                        // optInt, optLong and optBoolean give 0, 0 and false when the key is
                        // missing or its value cannot be converted.
                        guideSource.height = source.optInt("height");
                        guideSource.fileSize = source.optLong("file_size");
                        guideSource.audioOnly = source.optBoolean("audio_only");
                        guideSource.streamId = source.optString("stream_id", null);
                        item.sources.add(guideSource);
                    }
                }
                JSONObject streams = json.optJSONObject("streams");
                if (streams != null) {
                    Iterator<String> keys = streams.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        GuideItem.StreamInfo stream = new GuideItem.StreamInfo();
                        // A key whose value is not an object still gets a StreamInfo, with a null
                        // url.
                        stream.url = streams.optJSONObject(key) != null ? streams.optJSONObject(key).optString("url") : null;
                        item.streams.put(key, stream);
                    }
                }
                // The page is recorded first, so it is recorded even when the listener below is
                // null and the item is dropped.
                VideoRecorder.addRecordedUrl(webUrl);
                DetectorListener listener = bridge.detector.listener;
                if (listener != null) {
                    listener.onVideoUrlFetched(item);
                }
                break;
            }
        }
    }
}
