/*
 * Dialog for choosing between two download path modes. onViewCreated reads the starting mode from
 * the arguments, binds the views and paints the selection through downloadPathModeNeededChanged,
 * which is the one place that both stores the mode and updates the visuals. It then resolves the
 * download directory for each mode from the current download location setting. Where the directory
 * starts with a known storage root, that root is replaced by a readable label, and "file" is
 * appended. Clicks on the two layouts and the save button go to separate listener classes.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.dialog.SwitchClickListener;
import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.listener.ActionClickListener3;
import app.media.StorageUtils;
import app.ui.widget.AbstractItemHolder;

import java.io.File;
import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

/**
 * 选择下载路径弹窗
 */
public class ChoosePathFragment extends AbstractItemHolder {
    public Button saveButton;
    public ImageView internalCheckIcon;
    public ImageView externalCheckIcon;
    public TextView internalSituationText;
    public TextView externalSituationText;
    public RelativeLayout internalModeLayout;
    public RelativeLayout externalModeLayout;
    public static final int defaultMode;
    /**
     * Stays 0 when there are no arguments, which paints the external option as selected.
     */
    public int downloadPathMode;

    /**
     * Mode 1 selects the internal option; any other value, including 0, selects the external one.
     * Views must be bound before this is called.
     */
    public final void downloadPathModeNeededChanged(int mode) {
        this.downloadPathMode = mode;
        if (downloadPathMode == 1) {
            this.internalModeLayout.setBackgroundResource(R.drawable.shape_bg_download_location);
            this.externalModeLayout.setBackgroundResource(R.drawable.shape_bg_download_location_unchecked);
            this.internalCheckIcon.setVisibility(View.VISIBLE);
            this.externalCheckIcon.setVisibility(View.INVISIBLE);
        } else {
            this.internalModeLayout.setBackgroundResource(R.drawable.shape_bg_download_location_unchecked);
            this.externalModeLayout.setBackgroundResource(R.drawable.shape_bg_download_location);
            this.internalCheckIcon.setVisibility(View.INVISIBLE);
            this.externalCheckIcon.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_download_path, container);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // With arguments present but no key, the default is 1 (internal).
            this.downloadPathMode = getArguments().getInt("arg_download_path_mode", 1);
        }
        this.internalModeLayout = view.findViewById(R.id.rl_default_mode);
        this.externalModeLayout = view.findViewById(R.id.rl_external);
        this.internalSituationText = view.findViewById(R.id.tv_internal_situation);
        this.externalSituationText = view.findViewById(R.id.tv_external_situation);
        this.internalCheckIcon = view.findViewById(R.id.img_internal_check);
        this.externalCheckIcon = view.findViewById(R.id.img_external_check);
        this.saveButton = view.findViewById(R.id.btn_save);
        // Runs after every view lookup above, because it dereferences the layouts and icons.
        this.downloadPathModeNeededChanged(this.downloadPathMode);

        // The download location setting decides which storage root is swapped for a label below.
        int downloadLocation = AppSettings.getDownloadLocation(requireContext());
        String primarySituation = null;
        String externalSituation = null;

        // The same location is resolved for mode 1 and mode 2, producing the two directories shown
        // side by side.
        primarySituation = DownloadPaths.getDownloadDir(downloadLocation, this.requireContext(), 1);
        externalSituation = DownloadPaths.getDownloadDir(downloadLocation, this.requireContext(), 2);

        // For location 1, the SD card root is labelled. For example, a root "/storage/X1" and a
        // directory "/storage/X1/Movies" are shown as the SD card label followed by "/Movies".
        // replace substitutes every occurrence.
        if (downloadLocation == 1) {
            String secondaryStoragePath = StorageUtils.getSecondaryStoragePath();
            if (!TextUtils.isEmpty(secondaryStoragePath) && !TextUtils.isEmpty(primarySituation)) {
                primarySituation = primarySituation.replace(secondaryStoragePath, this.getString(R.string.sd_card));
                externalSituation = externalSituation.replace(secondaryStoragePath, this.getString(R.string.sd_card));
            }
        } else {
            // For other locations, the first entry of the storage list is taken as the internal
            // root. An empty list leaves it null, and no replacement is made.
            ArrayList primaryList = StorageUtils.getStorageList(true);
            String primaryStoragePath = null;
            if (!primaryList.isEmpty()) {
                primaryStoragePath = (String)primaryList.get(0);
            }

            if (!TextUtils.isEmpty(primaryStoragePath) && !TextUtils.isEmpty(primarySituation)) {
                primarySituation = primarySituation.replace(primaryStoragePath, this.getString(R.string.internal_storage));
                externalSituation = externalSituation.replace(primaryStoragePath, this.getString(R.string.internal_storage));
            }
        }

        StringBuilder builder = com.google.android.gms.ads.internal.util.client.a_2.b(primarySituation);
        // Both texts end in the platform separator and "file", so "/a/b" is shown as "/a/b/file".
        this.internalSituationText.setText(builder.append(File.separator).append("file").toString());
        this.externalSituationText.setText(externalSituation + File.separator + "file");
        this.internalModeLayout.setOnClickListener(new PlayManagerCallback(this, 0));
        this.externalModeLayout.setOnClickListener(new SwitchClickListener(this, 0));
        this.saveButton.setOnClickListener(new ActionClickListener3(this, 3));
    }

    static {
        // defaultMode is fixed at 0 when the class loads.
        defaultMode = 0;
    }
}
