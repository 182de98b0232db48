/*
 * Turns a content URI into a file path for cast playback, running off the calling thread as a
 * Runnable. It tries, in order: a path after external_files, document URIs by authority (external
 * storage, downloads, media), a data-column query for other content URIs, and the path of file
 * URIs. Other URIs give null. The result, possibly null, is handed to FilePathLoader through
 * AppContext.post together with the title, index and callback.
 */
package app.video;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.module.AppContext;
import app.module.Logger;
import app.player.PreparedCallback;
import app.util2.MediaScanner;

import java.io.File;
import java.util.ArrayList;

public final class PathResolveTask implements Runnable {
    public final CastRemoteVideoPlayer player;
    public final Uri uri;
    public final String title;
    public final int index;
    public final PreparedCallback callback;

    public PathResolveTask(CastRemoteVideoPlayer player, Uri uri, String title, int index, PreparedCallback callback) {
        this.player = player;
        this.uri = uri;
        this.title = title;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CastRemoteVideoPlayer player = this.player;
        Context context = player.context;
        Logger log = MediaScanner.LOG;
        Uri uri = this.uri;
        log.debug("getPath, uri:" + uri);
        String uriString = uri.toString();
        int markerIndex;
        String resolvedPath;
        if (uriString.startsWith("content://") && uriString.contains("/external_files/")
                && (markerIndex = uriString.indexOf("/external_files/")) > 0) {
            String storageRoot = Environment.getExternalStorageDirectory().toString();
            // Skip past "/external_files/"
            markerIndex += 16;
            resolvedPath = storageRoot + "/" + uriString.substring(markerIndex);
            log.debug("file path:" + resolvedPath);
        } else {
            boolean documentUri = DocumentsContract.isDocumentUri(context, uri);
            Uri contentUri = null;
            if (documentUri) {
                // A document id such as primary:Movies/a.mp4 maps to the external storage root
                // plus /Movies/a.mp4. Other volume ids use the second storage root found below.
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                    if ("primary".equalsIgnoreCase(parts[0])) {
                        resolvedPath = Environment.getExternalStorageDirectory() + "/" + parts[1];
                    } else {
                        String secondaryRoot;
                        try {
                            // Each app files dir is cut before Android/data/<package>/files to get
                            // its storage root; for example,
                            // /storage/sdcard1/Android/data/<package>/files gives
                            // /storage/sdcard1. The first entry is the primary volume, so index 1
                            // is taken. Any exception gives null.
                            File[] externalFilesDirs = context.getExternalFilesDirs(null);
                            if (externalFilesDirs.length > 0) {
                                ArrayList storageRoots = new ArrayList<>();
                                for (File file : externalFilesDirs) {
                                    log.debug("getAllExternalStoragesByExternalFileDirs, file:" + file);
                                    String absolutePath = file.getAbsolutePath();
                                    int dirIndex = absolutePath.indexOf("Android/data/" + context.getPackageName() + "/files");
                                    if (dirIndex > 0) {
                                        // Drop the separator in front of "Android/data"
                                        dirIndex--;
                                        storageRoots.add(absolutePath.substring(0, dirIndex));
                                    }
                                }
                                if (storageRoots.size() > 1) {
                                    secondaryRoot = (String) storageRoots.get(1);
                                } else {
                                    secondaryRoot = null;
                                }
                            } else {
                                secondaryRoot = null;
                            }
                        } catch (Exception e) {
                            secondaryRoot = null;
                        }
                        if (secondaryRoot != null) {
                            resolvedPath = secondaryRoot + "/" + parts[1];
                        } else {
                            resolvedPath = null;
                        }
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    if (documentId.startsWith("raw:")) {
                        // The id of a file picked from Downloads can carry its path itself.
                        resolvedPath = documentId.substring(4);
                    } else {
                        try {
                            resolvedPath = MediaScanner.getDataColumn(context,
                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.parseLong(documentId)), null, null);
                        } catch (NumberFormatException e) {
                            resolvedPath = null;
                        }
                    }
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // An id such as video:42 selects the video collection, and the part after the
                    // colon is matched against _id.
                    String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = parts[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    resolvedPath = MediaScanner.getDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
                } else {
                    resolvedPath = null;
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Any other content URI is queried for its data column directly.
                resolvedPath = MediaScanner.getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                resolvedPath = uri.getPath();
            } else {
                resolvedPath = null;
            }
        }
        // Posted even when the path is null, so the callback is always reached.
        AppContext.post(new FilePathLoader(player, resolvedPath, this.title, this.index, this.callback));
    }
}
