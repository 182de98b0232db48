/*
 * Builds DownloadItem lists from media files in storage folders. collectItems walks each given
 * folder and its "Sent" child through buildItems. buildItems lists the files that pass a filter
 * built from the extensions and fills each item's type, file and date, plus its pixel size when
 * the image decodes. getWhatsAppMediaFolders supplies candidate folder paths under external
 * storage.
 */
package app.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.module.Logger;
import media.DownloadItem;
import storage.DocumentThinkFile;
import storage.GeneralThinkFile;
import storage.ThinkFile;
import ui.widget.UiResourceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class MediaFileFinder {

    public final static Logger LOG = Logger.forClass(MediaFileFinder.class);

    /**
     * Returns raw File objects. The older path under the storage root is added only below Android
     * 12, while the path under Android/media is always added.
     */
    public static ArrayList getWhatsAppMediaFolders() {
        ArrayList folderList = new ArrayList();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            folderList.add(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media"));
        }
        folderList.add(new File(Environment.getExternalStorageDirectory(), "/Android/media/com.whatsapp/WhatsApp/Media"));

        return folderList;
    }

    public static ArrayList buildItems(Context context, int type, ThinkFile dir, String... extensions) {

        com.applovin.impl.sdk.nativeAd.i_2 filter = new com.applovin.impl.sdk.nativeAd.i_2(extensions);

        ThinkFile[] files = dir.listFiles(filter);
        // Returns null rather than an empty list when listFiles gives null or no files;
        // collectItems checks for this case.
        if (files == null || files.length <= 0) return null;

        ArrayList list = new ArrayList();

        for (ThinkFile file : files) {
            LOG.info("file " + file.getAbsolutePath2());
            DownloadItem item = new DownloadItem();
            item.type = type;
            item.file = file;
            String dateTaken = file.getName();
            long time = 0;
            // The date is taken from the part of the name between the first and the last '-'
            if (!TextUtils.isEmpty(dateTaken)) {
                int start = dateTaken.indexOf("-");
                int end = dateTaken.lastIndexOf("-");
                // Needs a character before the first dash and at least one character between the
                // dashes. For "a-b.jpg" both indexes are 1, so nothing is parsed. A middle part
                // that cannot be parsed throws ParseException, which is logged, and time stays 0.
                if (start > 0 && end > start + 1) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    // The parsed value is midnight UTC of that day.
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        time = sdf.parse(dateTaken.substring(start + 1, end)).getTime();
                    } catch (ParseException e) {
                        LOG.error(null, e);
                    }
                }
            }
            // Fallback: the file's last-modified time, cut to midnight in the default time zone.
            // Items from the same day then share one time and are ordered by name in
            // FileTimeComparator.
            if (time == 0) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(file.lastModified());
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                time = c.getTimeInMillis();
            }

            item.time = time;

            Uri uri = file.getUri();

            Bitmap bitmap = null;
            // The whole image is decoded only to read its size; width and height are left unset
            // when decoding yields no bitmap.
            try {
                InputStream stream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(stream);
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                UiResourceUtils.logger.error(null, e);
            }

            if (bitmap != null) {
                item.width = bitmap.getWidth();
                item.height = bitmap.getHeight();
            }

            list.add(item);
        }

        return list;
    }

    /**
     * A folder with no matches adds nothing, and each folder's own files come before its "Sent"
     * files.
     */
    public static ArrayList collectItems(Context context, int type, ThinkFile[] dirs, String... extensions) {
        LOG.info("lookForFiles " + dirs.length);
        ArrayList items = new ArrayList();

        for (ThinkFile dir : dirs) {
            ArrayList list = buildItems(context, type, dir, extensions);
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            // Items of the "Sent" subfolder are added with the same type.
            if (dir instanceof DocumentThinkFile) {
                list = buildItems(context, type, new DocumentThinkFile(context, (DocumentThinkFile) dir, "Sent"), extensions);
            } else {
                list = buildItems(context, type, new GeneralThinkFile(context, dir, "Sent"), extensions);
            }
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
        }

        return items;
    }
}
