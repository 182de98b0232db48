/*
 * Runnable that picks the subtitle source for the video at a fixed index and hands it to the
 * controller's castManager. It stops at once when the controller is gone or castManager or adapter
 * is null. Otherwise it clears the current subtitle, then clears again and stops on an
 * out-of-range index or an audio item. Else it derives a path from the item's URI and, when the
 * item carries a groupId, wraps the group and path in a JSON string.
 */
package app.player;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.BaseBundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.MediaItem;
import vs.ThVideoPlayerUtils;

public final class SubtitleLoader implements Runnable {
    public final VideoPlayerController.LoadVideoTask holder;
    public final int index;

    public SubtitleLoader(VideoPlayerController.LoadVideoTask holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void run() {
        String videoPath = null;
        VideoPlayerController manager = holder.controllerRef.get();
        if (manager == null) return;
        
        // Skip if the subtitle manager or the adapter isn't set
        if (manager.castManager == null) return;
        if (manager.adapter == null) return;
        
        // Clear any existing subtitle before loading new one
        manager.castManager.updateSubtitleForVideo(null);
        
        // Because of the clear above, every exit below leaves either no subtitle or the new one,
        // never the previous video's.
        int videoIndex = this.index;
        // Check if videoIndex is valid and prevent IndexOutOfBoundsException
        if (videoIndex < 0 || videoIndex >= manager.adapter.getCount()) {
            VideoPlayerController.LOG.debug("LoadVideoAsyncTask: Invalid video index, clearing subtitle");
            manager.castManager.updateSubtitleForVideo(null);
            return;
        }
        
        // Update subtitle manager with video information
        MediaItem mediaItemData = ThVideoPlayerUtils.readMediaItem(manager.adapter, videoIndex);
        if (mediaItemData.isAudio) {
            // Audio file, no subtitle needed
            VideoPlayerController.LOG.debug("LoadVideoAsyncTask: Video is audio or mediaItemData is null, clearing subtitle");
            manager.castManager.updateSubtitleForVideo(null);
            return;
        }
        // groupId stays null when the item has no extras or the key is absent.
        BaseBundle extras = mediaItemData.extras;
        String groupId = null;
        if (extras != null) {
            groupId = extras.getString("groupId");
        }
        Uri mediaItemUri = mediaItemData.uri;
        if (mediaItemUri != null) {
            if (ContentResolver.SCHEME_FILE.equals(mediaItemUri.getScheme())) {
                videoPath = mediaItemUri.getPath();
            } else {
                videoPath = mediaItemUri.toString();
            }
        }
        // With a groupId, the manager gets a JSON object string instead of the plain path, holding
        // groupId and, only when a path exists, videoPath. For example, groupId g1 with path
        // /sdcard/a.mp4 gives an object with both keys, while a null path gives one with groupId
        // alone.
        if (groupId != null) {
            // Build videoId as JSON string for subtitle manager
            JSONObject videoIdJson = new JSONObject();
            try {
                videoIdJson.put("groupId", groupId);
                if (videoPath != null) {
                    videoIdJson.put("videoPath", videoPath);
                }
                videoPath = videoIdJson.toString();
            } catch (JSONException ignored) {
            }
        }
        VideoPlayerController.LOG.debug("LoadVideoAsyncTask: Loading subtitle for video index=" + videoIndex + ", videoPath=" + videoPath);
        // Without a groupId this passes the plain path or URI string. It passes null when the item
        // had no URI, which leaves the subtitle cleared.
        manager.castManager.updateSubtitleForVideo(videoPath);
    }
}
