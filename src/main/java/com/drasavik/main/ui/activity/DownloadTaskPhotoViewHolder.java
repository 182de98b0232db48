/*
 * Keeps a final reference to the DownloadTaskPhotoViewActivity given at construction and does
 * nothing else with it.
 */
package com.drasavik.main.ui.activity;

public final class DownloadTaskPhotoViewHolder {
    public final DownloadTaskPhotoViewActivity activity;

    public DownloadTaskPhotoViewHolder(DownloadTaskPhotoViewActivity downloadTaskPhotoViewActivity) {
        this.activity = downloadTaskPhotoViewActivity;
    }
}
