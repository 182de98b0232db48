/*
 * Fills the subtitle file browser sheet with results. showPathAndList shows a listing for a
 * directory path, or a top-level list of roots when the path is empty, and sets the sheet's
 * current directory, footer, title and header to match. showFileList shows a flat list with the
 * button layout and no current directory, or asks the sheet to reload subtitles when the list is
 * empty. Both hide the loading container, reveal the list container, and hand the list to the
 * sheet's selection state before its adapter.
 */
package app.player.ui;

import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

import java.io.File;
import java.util.ArrayList;

import app.util2.CollectionUtils;
import subtitles.SubtitleFileEntry;

public final class FileBrowserUpdater {
    public final SubtitleFileBrowserSheetView browser;

    public FileBrowserUpdater(SubtitleFileBrowserSheetView browser) {
        this.browser = browser;
    }

    /**
     * Elements of list must be SubtitleFileEntry objects, because the single-entry case casts the
     * first one.
     */
    public final void showPathAndList(@NonNull String path, @NonNull ArrayList list) {
        SubtitleFileBrowserSheetView browser = this.browser;
        View view = browser.loadingContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        browser.listContainer.setVisibility(View.VISIBLE);
        browser.updateFileSelection(list);
        browser.adapter.setFiles(list);
        // The button layout belongs to the flat list from showFileList, so directory listings
        // always hide it.
        View buttonLayout = browser.buttonLayout;
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.GONE);
        }

        // An empty path means a top-level listing of roots rather than one folder.
        if (path.isEmpty()) {
            if (list.size() > 1) {
                View footerLayout = browser.footerLayout;
                if (footerLayout != null) {
                    footerLayout.setVisibility(View.GONE);
                }
                browser.currentDirectory = null;
            } else if (list.size() == 1) {
                SubtitleFileEntry entry = (SubtitleFileEntry) list.get(0);
                if (entry.available) {
                    String filePath = entry.path;
                    if (filePath != null) {
                        View footerLayout = browser.footerLayout;
                        if (footerLayout != null) {
                            footerLayout.setVisibility(View.VISIBLE);
                        }
                        browser.titleText.setVisibility(View.VISIBLE);
                        browser.titleText.setText(filePath);
                        browser.headerLayout.setVisibility(View.GONE);
                        browser.currentDirectory = new File(entry.path);
                        browser.browseDirectory(new File(entry.path));
                        return;
                    }
                }
                // A single root that is unavailable or has no path stays as a one-item list with
                // no current directory. The footer keeps whatever visibility it had.
                browser.currentDirectory = null;
            } else {
                View footerLayout = browser.footerLayout;
                if (footerLayout != null) {
                    footerLayout.setVisibility(View.GONE);
                }
                browser.currentDirectory = null;
            }
        } else {
            View footerLayout = browser.footerLayout;
            if (footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            }
            browser.titleText.setVisibility(View.VISIBLE);
            browser.titleText.setText(path);
            File directory = new File(path);
            browser.currentDirectory = directory;

            // The header is hidden at storage roots: the external storage directory, "/storage"
            // itself, or one path segment below it. For example, "/storage/emulated" hides the
            // header, while "/storage/emulated/0/Movies" shows it.
            boolean isStorageRoot = directory.equals(Environment.getExternalStorageDirectory()) ||
                    directory.getAbsolutePath().equals("/storage") ||
                    directory.getAbsolutePath().matches("/storage/[^/]+");
            browser.headerLayout.setVisibility(isStorageRoot ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * An empty list is never displayed; the sheet reloads subtitles instead and no view is changed
     * here.
     */
    public final void showFileList(ArrayList list) {
        if (CollectionUtils.isEmpty(list)) {
            this.browser.loadSubtitles();
            return;
        }

        SubtitleFileBrowserSheetView browser = this.browser;
        View view = browser.loadingContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        browser.listContainer.setVisibility(View.VISIBLE);

        browser.updateFileSelection(list);
        browser.adapter.setFiles(list);

        View footerLayout = browser.footerLayout;
        if (footerLayout != null) {
            footerLayout.setVisibility(View.GONE);
        }

        View buttonLayout = browser.buttonLayout;
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        // A flat list is not tied to one folder, so the current directory is cleared.
        browser.currentDirectory = null;
    }
}
