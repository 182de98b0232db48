/*
 * Shows details of one downloaded file: name, type, size, dimension, duration, finish date, local
 * path, author, and the volume holding the file with its used and total space. newInstance logs an
 * analytics event and stores the DownloadedTaskData in the arguments, and onCreateView reads it
 * back and fills every view in one pass. Empty values fall back to "--", or to an empty string for
 * duration and dimension. When the record has a positive contentLength, the album title is loaded
 * on the background executor by LoadAlbumTitleTask, which receives this fragment.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import analytics.Analytics;
import app.controller.ThumbnailHelper;
import app.module.AppExecutors;
import app.ui.widget.AbstractItemHolder;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.media.StorageUtils;
import app.click.ActionClickListener2;

import social.media.downloader.video.picture.saver.R;

public class FileDetailsDialogFragment extends AbstractItemHolder {



    /**
     * Album title view, the only view held in a field instead of a local; it is shown only when
     * contentLength is positive.
     */
    public TextView albumText;


    /**
     * Logs the click event on every call, then stores the record in the arguments under
     * ARG_DOWNLOADED_FILE_DATA, which onCreateView needs in order to fill anything.
     */
    public static FileDetailsDialogFragment newInstance(@NonNull DownloadedTaskData downloadedTaskData) {
        Analytics.getInstance().logEvent("click_downloaded_detail_info", null);

        FileDetailsDialogFragment downloadTaskConfirmDialogFragment = new FileDetailsDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOWNLOADED_FILE_DATA, downloadedTaskData);
        downloadTaskConfirmDialogFragment.setArguments(args);
        return downloadTaskConfirmDialogFragment;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_file_details, container);

        // Without arguments the layout is returned with its default texts and no click listeners.
        if (getArguments() == null) {
            return view;
        }


        ConstraintLayout clAuthor = view.findViewById(R.id.cl_author);

        TextView tvFileName = view.findViewById(R.id.tv_file_name);
        TextView tvFileType = view.findViewById(R.id.tv_file_type);
        TextView tvFileSize = view.findViewById(R.id.tv_file_size);
        TextView tvFileDimension = view.findViewById(R.id.tv_file_dimension);
        TextView tvFileDuration = view.findViewById(R.id.tv_file_duration);
        TextView tvDownloadTime = view.findViewById(R.id.tv_download_time);
        TextView tvLocalPath = view.findViewById(R.id.tv_local_path);
        TextView tvAlbumTitle = view.findViewById(R.id.tv_album_title);

        TextView tvAuthorName = view.findViewById(R.id.tv_author_name);
        ImageView imgAuthorIcon = view.findViewById(R.id.img_author_icon);

        albumText = view.findViewById(R.id.tv_album);

        Button btnCopy = view.findViewById(R.id.btn_copy);
        Button btnPositive = view.findViewById(R.id.btn_positive);

        //storage location
        TextView tvStorageLocation = view.findViewById(R.id.tv_storage_location);
        TextView tvStorageSituation = view.findViewById(R.id.tv_storage_situation);
        ProgressBar mPbStorage = view.findViewById(R.id.progress_storage);
        Button changeStorageLocation = view.findViewById(R.id.btn_change_storage_location);

        Group groupLocalPath = view.findViewById(R.id.local_path_group);

        DownloadedTaskData downloadedTaskData = (DownloadedTaskData) getArguments().get(ARG_DOWNLOADED_FILE_DATA);
        String title = FileUtils2.sanitizeName(downloadedTaskData.title);
        // The type row shows a file name chosen in this order: localFilePath when it is not empty,
        // else the name taken from filePath, else the title when filePath is null or yields no
        // name.
        String fileName = downloadedTaskData.localFilePath;
        if (TextUtils.isEmpty(downloadedTaskData.localFilePath)) {
            if (downloadedTaskData.filePath != null) {
                fileName = FileUtils2.getFileNameFromPath(downloadedTaskData.filePath);
                if (fileName == null) {
                    fileName = downloadedTaskData.title;
                }
            } else {
                fileName = downloadedTaskData.title;
            }
        }

        String fileSize = FormatUtils.formatFileSize(1, downloadedTaskData.fileSize);
        String fileDuration = downloadedTaskData.tempFilePath;
        String fileDownloadTime;
        long timeMillis = downloadedTaskData.finishTime;
        Date date = new Date(timeMillis);
        // Uses the device's default locale and time zone, so the same finish time can show a
        // different day on devices in other zones; 0 ms shows as "1970.01.01" in UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        fileDownloadTime = sdf.format(date);
        // String.valueOf turns a null filePath into the text "null", which is not empty, so the
        // "--" fallback below does not apply to it.
        String localPath = String.valueOf(downloadedTaskData.filePath);

        // storage location
        String downloadPath = downloadedTaskData.filePath;

        // Paths under /storage/emulated/0 count as internal storage and use the first listed
        // volume; any other path, null included, is labelled SD card and uses the second listed
        // volume.
        if (downloadPath != null && downloadPath.startsWith("/storage/emulated/0")) {
            tvStorageLocation.setText(getString(R.string.internal_storage));

            ArrayList<String> list = StorageUtils.getStorageList(true);

            // An empty volume list leaves the situation text and the progress bar at their layout
            // defaults.
            if (list.size() > 0) {
                FileUtils2.StorageInfo info = FileUtils2.getStorageInfo(list.get(0));
                long totalSize = info.total;
                long freeSize = info.free;
                long usedSize = totalSize - freeSize;

                // A total of zero is skipped, so the percentage below never divides by zero.
                if (totalSize != 0) {
                    tvStorageSituation.setText(new StringBuilder("(")
                            .append(FormatUtils.formatFileSize(1, usedSize))
                            .append(" / ")
                            .append(FormatUtils.formatFileSize(1, totalSize))
                            .append(")"));
                    // Percentage of used space, truncated toward zero: 48 GB used of 64 GB gives
                    // 0.75 * 100 = 75.
                    mPbStorage.setProgress((int) (usedSize * 1.0f / totalSize * 100));
                    mPbStorage.setMax(100);
                    mPbStorage.invalidate();
                }
            }
        } else {
            tvStorageLocation.setText(getString(R.string.sd_card));

            ArrayList<String> list = StorageUtils.getStorageList(true);

            // Needs at least two volumes; with only one, the SD card label is shown without size
            // information.
            if (list.size() > 1) {
                FileUtils2.StorageInfo info = FileUtils2.getStorageInfo(list.get(1));
                long totalSize = info.total;
                long freeSize = info.free;
                long usedSize = totalSize - freeSize;

                if (totalSize != 0) {
                    tvStorageSituation.setText(new StringBuilder("(")
                            .append(FormatUtils.formatFileSize(1, usedSize))
                            .append(" / ")
                            .append(FormatUtils.formatFileSize(1, totalSize))
                            .append(")"));
                    mPbStorage.setProgress((int) (usedSize * 1.0f / totalSize * 100));
                    mPbStorage.setMax(100);
                    mPbStorage.invalidate();
                }
            }
        }

        changeStorageLocation.setOnClickListener(new DownloadLocationClickListener(this, downloadedTaskData));

        // The record keeps the quality in segmentCount, the width in priority and the height in
        // retryCount (see DownloadedTaskCursor).
        int height = downloadedTaskData.segmentCount;
        int priority = downloadedTaskData.priority;
        int retryCount = downloadedTaskData.retryCount;
        String dimension = null;
        // Local data shows the height with "P" appended, empty when height is 0. Otherwise
        // width and height combine only when both are nonzero: 1280 and 720 give
        // "1280px*720px". Else null, shown as empty.
        if (downloadedTaskData.hasLocalData()) {
            if (height == 0) {
                dimension = "";
            } else {
                dimension = com.applovin.impl.sdk.ad.o_2.b(height, "P");
            }
        } else if (priority != 0 && retryCount != 0) {
            dimension = priority + "px" + "*" + retryCount + "px";
        }

        // A non-empty tag shows the author row, whose name is the tag, or "--" when the sanitized
        // title is empty. The avatar loader gets both paths and the extra JSON.
        if (!TextUtils.isEmpty(downloadedTaskData.tag)) {
            tvAuthorName.setText(TextUtils.isEmpty(title) ? "--" : downloadedTaskData.tag);
            ThumbnailHelper.loadAuthorAvatar(getContext(), imgAuthorIcon, downloadedTaskData.filePath, downloadedTaskData.localFilePath, downloadedTaskData.extraJson);

        } else {
            clAuthor.setVisibility(View.GONE);
        }


        tvFileName.setText(TextUtils.isEmpty(title) ? "--" : title);
        tvFileType.setText(TextUtils.isEmpty(fileName) ? "--" : fileName);
        tvFileSize.setText(TextUtils.isEmpty(fileSize) ? "--" : fileSize);
        // Duration and dimension fall back to an empty string rather than "--", so those rows look
        // blank when their values are unknown.
        tvFileDuration.setText(TextUtils.isEmpty(fileDuration) ? "" : fileDuration);
        tvDownloadTime.setText(TextUtils.isEmpty(fileDownloadTime) ? "--" : fileDownloadTime);
        tvLocalPath.setText(TextUtils.isEmpty(localPath) ? "--" : localPath);
        tvFileDimension.setText(TextUtils.isEmpty(dimension) ? "" : dimension);


        // The copy button receives localPath, which holds the text "null" when filePath was null.
        btnCopy.setOnClickListener(new ActionClickListener2(this, localPath, 1));
        btnPositive.setOnClickListener(new FileDetailsDismissClickListener(this));

        // Redirected records hide the whole local path group.
        if (downloadedTaskData.isRedirected) {
            groupLocalPath.setVisibility(View.GONE);
        } else {
            groupLocalPath.setVisibility(View.VISIBLE);
        }

        // The album rows become visible at once, before the title is loaded; the load runs on
        // AppExecutors.backgroundExecutor with the view's context, not on this thread.
        if (downloadedTaskData.contentLength > 0) {
            tvAlbumTitle.setVisibility(View.VISIBLE);
            albumText.setVisibility(View.VISIBLE);

            Context context = view.getContext();
            Runnable runnable = new LoadAlbumTitleTask(this, downloadedTaskData, context);
            AppExecutors.backgroundExecutor.execute(runnable);

        } else {

            tvAlbumTitle.setVisibility(View.GONE);
            albumText.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Bundle key that both newInstance and onCreateView use; the record is found only when the two
     * agree.
     */
    private static final String ARG_DOWNLOADED_FILE_DATA = "DOWNLOADED_FILE_DATA";
}
