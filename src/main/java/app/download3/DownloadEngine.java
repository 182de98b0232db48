package app.download3;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.download.ImagePreDownloadController;
import app.download.task2.FileSegment;
import app.download.task2.TaskInfo;
import app.eventbus.EventBus;
import app.media.SharedInstanceHolder;
import app.module.Logger;
import app.util2.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the images a page's detection found, ahead of the user choosing them, into the cache:
 * only the page being looked at (currentReferrerUrl) runs, the others wait in pendingTasks until
 * ImagePreDownloadController.switchDownload makes theirs current. Each fetched image fills its
 * TaskInfo (file path in mimeType, MIME type in cookie, size in downloadedBytes, width in speed,
 * height in retryCount, as ImageVideoSelectDialogFragment reads them).
 */
public final class DownloadEngine {
    public static final Logger LOG = new Logger("ImageDownloadEngine");
    public static final int ERROR_EXECUTOR_SHUTDOWN = 1;
    public static final int ERROR_EMPTY_REFERRER = 2;
    public static final int ERROR_SUBMIT_FAILED = 3;
    public static final int ERROR_RESUME_FAILED = 4;
    public static final int ERROR_DOWNLOAD_FAILED = 5;

    public enum MediaType {
        Image, Video
    }

    /** One image to fetch: its url, the page it was found on, its file name and MIME type. */
    public static final class DownloadRequest {
        public String url;
        public String referrerUrl;
        public MediaType mediaType;
        public String path;
        public String mimeType;
    }

    /** Hears a fetch begin and learn the file's size and type. */
    public interface Listener {
        void onDownloadStart(DownloadRequest task);

        void onDownloadProgress(DownloadRequest task, long size, String mimeType);
    }

    public final Context context;
    public final File folder;
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final HashMap<String, List<DownloadRequest>> pendingTasks = new HashMap<>();
    public volatile String currentReferrerUrl;
    public Listener listener;

    public DownloadEngine(Context context) {
        this.context = context;
        this.folder = new File(context.getCacheDir(), "image_pre_download");
    }

    /** The image is dropped from its page's list and count. */
    public void onDownloadFailed(DownloadRequest request, int errorCode) {
        LOG.warn("Image download failed, error: " + errorCode + ", url: " + request.url);
        ImagePreDownloadController.cancelDownload(ImagePreDownloadController.getInstance(context), request);
    }

    /** Fetches one image, or parks it while another page is current. */
    public final class DownloadTask implements Runnable {
        public final DownloadRequest request;

        public DownloadTask(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            synchronized (pendingTasks) {
                if (!request.referrerUrl.equals(currentReferrerUrl)) {
                    List<DownloadRequest> waiting = pendingTasks.get(request.referrerUrl);
                    if (waiting == null) {
                        waiting = new ArrayList<>();
                        pendingTasks.put(request.referrerUrl, waiting);
                    }
                    waiting.add(request);
                    return;
                }
            }
            if (listener != null) {
                listener.onDownloadStart(request);
            }
            File file = new File(folder, request.path);
            Request httpRequest = new Request.Builder().url(request.url).header("Referer", request.referrerUrl).build();
            try (Response response = SharedInstanceHolder.getInstance().newCall(httpRequest).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    onDownloadFailed(request, ERROR_DOWNLOAD_FAILED);
                    return;
                }
                okhttp3.MediaType type = body.contentType();
                String mimeType = type != null ? type.type() + "/" + type.subtype() : request.mimeType;
                if (listener != null) {
                    listener.onDownloadProgress(request, body.contentLength(), mimeType);
                }
                folder.mkdirs();
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    StreamUtils.close(out);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    file.delete();
                    onDownloadFailed(request, ERROR_DOWNLOAD_FAILED);
                    return;
                }
                // Without a type in the response, the type the picture decodes as stands for the
                // detection's "image/*", whose extension is unknown.
                onDownloaded(request, file, type == null && options.outMimeType != null ? options.outMimeType : mimeType,
                        options.outWidth, options.outHeight);
            } catch (Exception e) {
                LOG.error("Failed to download image: " + request.url, e);
                file.delete();
                onDownloadFailed(request, ERROR_DOWNLOAD_FAILED);
            }
        }
    }

    /**
     * Fills the image's TaskInfo, counts it among its page's fetched images, lowers its page's
     * count still to fetch and tells the screens.
     */
    public void onDownloaded(DownloadRequest request, File file, String mimeType, int width, int height) {
        ImagePreDownloadController controller = ImagePreDownloadController.getInstance(context);
        TaskInfo info = controller.getDownloadInfo(request.referrerUrl, request.url);
        if (info == null) {
            file.delete();
            return;
        }
        info.mimeType = file.getAbsolutePath();
        info.cookie = mimeType;
        info.downloadedBytes = file.length();
        info.speed = width;
        info.retryCount = height;
        FileSegment group = controller.groupInfos.get(request.referrerUrl);
        if (group != null) {
            boolean done;
            synchronized (group) {
                group.offset++;
                group.length--;
                done = group.length <= 0;
            }
            controller.notifyNotDownloadedCount(request.referrerUrl);
            if (done) {
                EventBus.getDefault().post(new ImagePreDownloadController.RefreshEvent());
            }
        }
        EventBus.getDefault().post(new ImagePreDownloadController.DownloadKey(request.referrerUrl, request.url));
        EventBus.getDefault().post(new ImagePreDownloadController.ImageUrlUpdate(request.referrerUrl, request.url));
    }
}
