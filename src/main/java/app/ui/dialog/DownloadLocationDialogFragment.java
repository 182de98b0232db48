/*
 * Shows a storage picker dialog with internal storage, SD card and USB rows, highlights the
 * current choice and reports the final choice to a LocationListener when the dialog is dismissed.
 * onCreateView binds the rows and click listeners, and onViewCreated then reads the arguments, so
 * the view fields are set before the selection and availability styling runs. The SD card row is
 * greyed out when isExternalStorageWritable finds the secondary volume not writable, and the USB
 * row is always shown as not detected. The writability probe caches its outcome in static
 * StorageUtils fields that other callers share.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;

import app.media.StorageUtils;
import app.media2.LogHelper;
import app.module.Logger;
import app.ui.widget.AbstractItemHolder;
import app.ui.dialog.ResetModeClickListener;
import app.ui.dialog.ShowChooseLocationClickListener;
import app.ui.dialog.CloseClickListener;
import app.player.overlay.TaskRunnable;
import app.ui.listener.SdCardClickListener;

import social.media.downloader.video.picture.saver.R;

public class DownloadLocationDialogFragment extends AbstractItemHolder {
    public static final Logger logger = Logger.forClass(DownloadLocationDialogFragment.class);

    /**
     * Receives downloadLocation and locationChanged from onDismiss; when it is null the choice is
     * not reported.
     */
    public LocationListener listener;

    public RelativeLayout internalStorageLayout;
    public RelativeLayout sdCardLayout;
    public RelativeLayout usbLayout;
    public ImageView internalStorageCheck;
    public ImageView sdCardCheck;
    public ImageView usbCheck;
    public TextView internalStorageSituation;
    public TextView sdCardSituation;
    public TextView usbSituation;
    public ProgressBar internalStorageProgress;
    public ProgressBar sdCardProgress;
    public ProgressBar usbProgress;
    public TextView sdCardText;
    public TextView usbText;

    /**
     * USB byte counts, read from the arguments only when usb_device_exists is true; otherwise they
     * stay 0 and are only logged when read.
     */
    public long usbTotalSize;
    public long usbUsedSize;

    /**
     * Index of the selected row as updateSelectionBackgrounds uses it: 0 internal storage, 1 SD
     * card, 2 USB. A missing argument gives -1, which highlights no row.
     */
    public int downloadLocation;
    /**
     * Starts true, so onDismiss reports a change unless other code clears the flag first.
     */
    public boolean locationChanged = true;

    /**
     * Returns false when fewer than two storage volumes are listed. Otherwise, while
     * StorageUtils.mountCheckState is 0, it runs a one-time probe and stores the result there: -1
     * when the probe succeeded or only one volume is listed, 1 when the probe failed. State -1
     * returns true; state 1 falls back to StorageUtils.writable, filled first through
     * checkSecondaryStorageWritable when sdcardPath is still null. Example: two volumes and a
     * working mkdir give mountScanState 1, state -1, result true; a failing mkdir gives state 1
     * and the writable flag decides.
     */
    public static boolean isExternalStorageWritable() {
        if (StorageUtils.getStorageList(false).size() > 1) {
            if (StorageUtils.mountCheckState == 0) {
                int count = StorageUtils.getStorageList(true).size();
                // Stays -1 unless the probe below fails, so a list with a single entry ends in the
                // same state as a passed probe.
                int state = -1;
                if (count > 1) {
                    // Probe the secondary storage by creating and deleting a test directory
                    if (StorageUtils.mountScanState == 0) {
                        ArrayList<String> list = StorageUtils.getStorageList(true);
                        if (list.size() >= 2) {
                            String path = list.get(1);
                            // The directory name is the current time in milliseconds, so each
                            // probe uses a fresh name on the second volume.
                            File testFile = new File(path, String.valueOf(System.currentTimeMillis()));
                            if (testFile.mkdir()) {
                                if (!testFile.delete()) {
                                    Logger storageLogger = StorageUtils.log;
                                    com.applovin.mediation.adapters.d_2.a(testFile,
                                            new StringBuilder("Failed to delete testFile, path: "), storageLogger, null);
                                }
                                // A successful mkdir marks the scan as passed even when the
                                // cleanup delete fails; that failure is only logged.
                                StorageUtils.mountScanState = 1;
                            } else {
                                StorageUtils.mountScanState = -1;
                            }
                        } else {
                            StorageUtils.mountScanState = -1;
                        }
                    }
                    // Any scan state other than 1 counts as failed, including a failed mkdir, a
                    // list shorter than two, or a -1 left by an earlier call.
                    if (StorageUtils.mountScanState != 1) {
                        state = 1;
                    }
                }
                StorageUtils.mountCheckState = state;
            }
            if (StorageUtils.mountCheckState == 1) {
                if (StorageUtils.sdcardPath == null) {
                    StorageUtils.checkSecondaryStorageWritable();
                }
                return StorageUtils.writable;
            }
            // Reached when the cached state is -1, meaning the probe passed or was not needed.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears every row to the unchecked look, then marks only the row matching downloadLocation;
     * values outside 0 to 2 leave all rows unchecked. It dereferences every row field, so it must
     * run after onCreateView has bound them.
     */
    public final void updateSelectionBackgrounds() {
        // uncheck all
        internalStorageCheck.setVisibility(View.GONE);
        sdCardCheck.setVisibility(View.GONE);
        usbCheck.setVisibility(View.GONE);

        internalStorageLayout.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location_unchecked));
        sdCardLayout.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location_unchecked));
        usbLayout.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location_unchecked));

        // check the selected
        switch (downloadLocation) {
            case 0:
                internalStorageCheck.setVisibility(View.VISIBLE);
                internalStorageLayout.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location));
                break;
            case 1:
                sdCardCheck.setVisibility(View.VISIBLE);
                sdCardLayout.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location));
                break;
            case 2:
                usbCheck.setVisibility(View.VISIBLE);
                usbLayout.setBackground(requireContext().getDrawable(R.drawable.shape_bg_download_location));
                break;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_download_location, container);
        Context context = getContext();
        // Without a context the view is returned unbound, and all row fields stay null.
        if (context == null) {
            return view;
        }

        internalStorageLayout = view.findViewById(R.id.rl_internal_storage);
        internalStorageLayout.setOnClickListener(new ResetModeClickListener(this));

        sdCardLayout = view.findViewById(R.id.rl_sd_card);
        sdCardLayout.setOnClickListener(new SdCardClickListener(this, 2));


        usbLayout = view.findViewById(R.id.rl_usb);
        usbLayout.setOnClickListener(new ShowChooseLocationClickListener(this, context));

        internalStorageCheck = view.findViewById(R.id.img_internal_storage_check);
        sdCardCheck = view.findViewById(R.id.img_sd_check);
        usbCheck = view.findViewById(R.id.img_usb_check);

        internalStorageSituation = view.findViewById(R.id.tv_storage_situation);
        sdCardSituation = view.findViewById(R.id.tv_sd_storage_situation);
        usbSituation = view.findViewById(R.id.tv_usb_storage_situation);

        internalStorageProgress = view.findViewById(R.id.progressbar_storage);
        sdCardProgress = view.findViewById(R.id.progress_sd_storage);
        usbProgress = view.findViewById(R.id.progressbar_usb_storage);

        sdCardText = view.findViewById(R.id.tv_sd_card);
        usbText = view.findViewById(R.id.tv_usb);


        view.findViewById(R.id.btn_save).setOnClickListener(new CloseClickListener(this, 0));

        return view;
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        // The parent's dismissal runs first, then the listener receives the last selection and the
        // change flag.
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onLocationChosen(downloadLocation, locationChanged);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no selection is read, and no row styling or availability check runs.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        downloadLocation = arguments.getInt("download_location", -1);
        boolean usbExists = arguments.getBoolean("usb_device_exists", false);
        if (usbExists) {
            usbTotalSize = arguments.getLong("usb_device_device_total_size", 0);
            usbUsedSize = arguments.getLong("usb_device_device_used_size", 0);
            LogHelper.appendAndLog(new StringBuilder("total = ").append(usbTotalSize).append(" used "), usbUsedSize, logger);
        }

        TextView textViewTitle = view.findViewById(R.id.tv_title);

        // This mode changes only the title text; the rest of the dialog stays the same.
        boolean chooseForSpecifiedFile = arguments.getBoolean("choose_for_specified_file", false);
        if (chooseForSpecifiedFile) {
            textViewTitle.setText(getString(R.string.change_storage_location));
        }

        // Runs on its own thread, started before the styling below, so its work is not ordered
        // with the rest of this method.
        new Thread(new TaskRunnable(this, 2)).start();
        updateSelectionBackgrounds();
        // Runs after updateSelectionBackgrounds, so a selected SD card row keeps its highlight
        // while its labels are greyed.
        if (!isExternalStorageWritable()) {
            // disable sd card
            sdCardText.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
            sdCardSituation.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
            sdCardSituation.setText(getString(R.string.not_detected));
            sdCardProgress.setVisibility(View.GONE);
        }

        // disable usb
        getContext();
        Logger storageLogger = StorageUtils.log;

        // The USB row is disabled here whatever usb_device_exists said; the sizes read above are
        // only logged.
        usbText.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
        usbSituation.setTextColor(requireContext().getColor(R.color.text_common_color_disabled));
        usbSituation.setText(getString(R.string.not_detected));
        usbProgress.setVisibility(View.GONE);
    }

    /**
     * Callback for the dialog's owner, called on each dismissal with the selected row index (0, 1
     * or 2, or -1 when none was given) and the change flag.
     */
    public interface LocationListener {
        void onLocationChosen(int downloadLocation, boolean locationChanged);
    }

}
