/*
 * Resolves an attachment Uri to a File by case. Document Uris are handled by provider authority,
 * other content Uris are looked up through ContentQuery.queryPath, and file Uris use their path
 * directly. Every branch assigns path inside the labelled resolve block, and a single final check
 * turns that path into a File.
 */
package app.file;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.applovin.impl.rb_2;

import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;

import app.util2.FormatUtils;

import java.io.File;
import java.util.function.Function;

import feedback.ContentQuery;

/**
 * Maps an attachment Uri to a local file. Remote (http/https) paths and unresolvable Uris yield null.
 */
public final class UriToFileFunction implements Function {
   @Override
   public final Object apply(Object value) {
      Uri uri = (Uri) value;
      AppContextHolder context = AppContext.context;
      File file = null;
      if (uri != null) {
         String path;
         // The label lets the non-numeric download branch leave early once its path is set,
         // skipping the numeric query below it.
         resolve: {
            if (DocumentsContract.isDocumentUri(context, uri)) {
               if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                  String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                  String volume = parts[0];
                  // Example: document id "primary:DCIM/a.jpg" becomes the external storage
                  // directory plus "/DCIM/a.jpg"; other volume names take the else branch. The id
                  // must contain a colon, since parts[1] is read.
                  if ("primary".equalsIgnoreCase(volume)) {
                     path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                  } else {
                     path = rb_2.c("/storage/", volume, "/").append(parts[1]).toString();
                  }
               } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                  String documentId = DocumentsContract.getDocumentId(uri);
                  Logger logger = FormatUtils.LOG;
                  // This first parse only tests whether the id is numeric; numeric ids are then
                  // queried as rows of the public downloads table.
                  try {
                     Long.parseLong(documentId);
                  } catch (NumberFormatException e) {
                     // Non-numeric download ids are queried through the original Uri
                     FormatUtils.LOG.d(null, e);
                     path = ContentQuery.queryPath(context, uri, null, null);
                     break resolve;
                  }
                  try {
                     path = ContentQuery.queryPath(context,
                             ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                             Long.parseLong(documentId)), null, null);
                  } catch (NumberFormatException e) {
                     path = ContentQuery.queryPath(context, uri, null, null);
                  }
               } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                  String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                  String mediaType = parts[0];
                  // Example: id "image:42" queries the images table with "_id=?" and the argument
                  // "42"; video and audio map to their own tables.
                  path = ContentQuery.queryPath(context,
                          "image".equals(mediaType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                          : "video".equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                          : "audio".equals(mediaType) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null, "_id=?",
                          new String[]{parts[1]});
               } else {
                  path = null;
               }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
               // For this photos provider authority, the last path segment is taken as the path
               // without any query.
               if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                  path = uri.getLastPathSegment();
               } else {
                  path = ContentQuery.queryPath(context, uri, null, null);
               }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
               path = uri.getPath();
            } else {
               path = null;
            }
         }
         if (path != null && !path.startsWith("http://") && !path.startsWith("https://")) {
            file = new File(path);
         }
      }
      return file;
   }
}
