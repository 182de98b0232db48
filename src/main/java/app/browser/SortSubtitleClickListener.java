/*
 * Handles two clicks chosen by the action code given with the target. Action 0 resets a
 * downloaded-file list to sort type 0, hides its sort prompt and saves its state. Any other action
 * treats the target as a subtitle search sheet: it checks that a result is selected and that the
 * sheet has a subtitle controller and a video URI, closes every view stacked in the player sheet,
 * disables the download button and starts the download on a new thread.
 */
package app.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.cast.DispatchRunnable;
import app.controller.AppSettings;
import app.module.Logger;
import sheet.PlayerSheetContract;
import app.ui.adapter.SubtitleLanguageAdapter;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.activity.AlbumActivity;
import social.media.downloader.video.picture.saver.R;
import subtitle.SubtitleSearchItem;

import java.util.ArrayList;
import java.util.Stack;

public final class SortSubtitleClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public SortSubtitleClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int actionType = action;
        Object targetObject = target;

        switch (actionType) {
            case 0:
                DownloadedListFragment fragment = (DownloadedListFragment) targetObject;
                Logger logger = DownloadedListFragment.LOG;
                
                // Inside an AlbumActivity the sort type goes to the activity; otherwise 0 is
                // written to the "sort_type" preference.
                if (fragment.getActivity() instanceof AlbumActivity) {
                    ((AlbumActivity) fragment.getActivity()).setSortType(0);
                } else {
                    Context context = fragment.requireContext();
                    AppSettings.prefs.putInt(context, 0, "sort_type");
                }
                
                fragment.sortAlertLayout.setVisibility(View.GONE);
                fragment.saveState();
                break;

            default:
                SubtitleSearchResultSheetView sheet = (SubtitleSearchResultSheetView) targetObject;
                SubtitleLanguageAdapter adapter = sheet.resultAdapter;
                
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    int position = adapter.selectedPosition;
                    SubtitleSearchItem selectedItem = null;
                    
                    // The bounds check turns an unset or stale selection into null: with three
                    // items, position -1 or 3 leaves selectedItem null and the no-subtitles toast
                    // is shown.
                    if (position >= 0 && position < items.size()) {
                        selectedItem = (SubtitleSearchItem) items.get(adapter.selectedPosition);
                    }

                    if (selectedItem == null) {
                        Toast.makeText(sheet.getContext(), sheet.getContext().getString(R.string.no_subtitles_found), Toast.LENGTH_SHORT).show();
                    } else {
                        // Checks run in order, controller then video URI, and the first that fails
                        // shows its toast and stops the download.
                        if (sheet.openSubtitleController == null) {
                            Toast.makeText(sheet.getContext(), sheet.getContext().getString(R.string.opensubtitle_controller_not_initialized), Toast.LENGTH_SHORT).show();
                        } else if (sheet.videoUri == null) {
                            Toast.makeText(sheet.getContext(), sheet.getContext().getString(R.string.video_path_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(sheet.getContext(), sheet.getContext().getString(R.string.subtitle_download_start), Toast.LENGTH_SHORT).show();

                            PlayerSheetContract playerSheet = PlayerSheetContract.getInstance(sheet.getContext());
                            Stack<PlayerSheetContract.SubtitleViewEntry> entries = playerSheet.viewStack;
                            
                            // With no root view the stack is left alone; otherwise entries are
                            // popped until empty, each hidden, its animation cleared and its view
                            // detached from its parent if it has one.
                            if (playerSheet.rootView != null) {
                                while (!entries.isEmpty()) {
                                    PlayerSheetContract.SubtitleViewEntry entry = entries.pop();
                                    ((PlayerSheetContract.SheetView) entry.view).hide();
                                    View entryView = entry.view;
                                    entryView.clearAnimation();
                                    ViewGroup parent = (ViewGroup) entryView.getParent();
                                    if (parent != null) {
                                        parent.removeView(entryView);
                                    }
                                }
                            }
                            
                            // A disabled button receives no clicks, so this handler cannot start a
                            // second download thread from it while the button stays off.
                            sheet.downloadButton.setEnabled(false);
                            // The download work runs off the main thread through DispatchRunnable,
                            // given code 8, the sheet and the chosen item.
                            new Thread(new DispatchRunnable(8, sheet, selectedItem)).start();
                        }
                    }
                }
                break;
        }
    }
}
