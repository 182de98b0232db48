package com.applovin.impl;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import app.controller.AppSettings;
import app.lock.FileTimeComparator;
import app.lock.MediaFileFinder;
import app.media.MediaFolder;
import app.module.AppContext;
import app.download.view.PreviewView;
import app.presenter.contract.FragmentContract;
import billing.BillingError;
import com.drasavik.main.ui.presenter.ChooseWhatsAppMediaItemsPresenter;
import license.IabSkuLoadListener;
import media.DownloadItem;
import media.MediaDateItem;
import media.WhatsAppMediaGroup;
import storage.DocumentThinkFile;
import storage.GeneralThinkFile;
import storage.ThinkFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Deferred task; kind picks the action and how owner and argument are cast. Kind 3: tells the
 * upgrade screen, if it is still there, that the store prices could not be loaded (owner the
 * IabSkuLoadListener, argument the BillingError). Kind 2 is ChooseWhatsAppMediaItemsPresenter's
 * background load of the WhatsApp media (owner the presenter, argument a Context), shown by day.
 */
public final class sa_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /** The named folder inside a WhatsApp media folder. */
    public static ThinkFile child(Context context, ThinkFile root, String name) {
        if (root instanceof DocumentThinkFile) {
            return new DocumentThinkFile(context, (DocumentThinkFile) root, name);
        }
        return new GeneralThinkFile(context, root, name);
    }

    public sa_2(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                FragmentContract view = (FragmentContract) ((IabSkuLoadListener) owner).presenter.view;
                if (view != null) {
                    view.showSubtitleList((BillingError) argument);
                }
                return;
            case 2: {
                ChooseWhatsAppMediaItemsPresenter presenter = (ChooseWhatsAppMediaItemsPresenter) owner;
                Context context = (Context) argument;
                // The WhatsApp media folder: the one granted through the document picker, else
                // its places on shared storage.
                ArrayList<ThinkFile> roots = new ArrayList<>();
                String granted = AppSettings.prefs.getString(context, "granted_whatsapp_document_file_uri", null);
                if (granted != null) {
                    DocumentFile root = DocumentFile.fromTreeUri(context, Uri.parse(granted));
                    if (root != null) {
                        roots.add(new DocumentThinkFile(context, root, null));
                    }
                } else {
                    for (Object folder : MediaFileFinder.getWhatsAppMediaFolders()) {
                        roots.add(new GeneralThinkFile(context, (File) folder));
                    }
                }
                ArrayList<DownloadItem> items = new ArrayList<>();
                for (ThinkFile root : roots) {
                    ThinkFile[] images = {child(context, root, "WhatsApp Images"), child(context, root, ".Statuses")};
                    ThinkFile[] videos = {child(context, root, "WhatsApp Video"), child(context, root, ".Statuses")};
                    items.addAll(MediaFileFinder.collectItems(context, 1, images, ".jpg", ".jpeg", ".png", ".webp"));
                    items.addAll(MediaFileFinder.collectItems(context, 2, videos, ".mp4", ".3gp", ".mkv", ".webm"));
                }
                // Newest day first, each day under its own date header.
                Collections.sort(items, new FileTimeComparator());
                MediaFolder folder = new MediaFolder();
                long day = -1;
                for (int i = 0; i < items.size(); i++) {
                    DownloadItem item = items.get(i);
                    if (item.time != day) {
                        day = item.time;
                        folder.add(new MediaDateItem(day));
                    }
                    folder.add(new WhatsAppMediaGroup(item, i));
                }
                presenter.sortMode = items.size();
                AppContext.post(() -> {
                    presenter.currentFolder = folder;
                    if (presenter.view != null) {
                        ((PreviewView) presenter.view).showPreviewItem(folder, presenter.mediaSelection, items.size());
                    }
                });
                return;
            }
            default:
                throw new IllegalStateException("No action of kind " + kind);
        }
    }
}
