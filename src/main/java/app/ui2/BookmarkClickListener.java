/*
 * Shared click handler whose type field selects between two actions. Type 0 opens a name-edit
 * dialog prefilled with the album picker's album name. Any other type adds a bookmark at the
 * player's current position. The bookmark path reads state from FullScreenVideoWidgetController,
 * inserts a row into the bookmark table through its store's database and reloads the controller's
 * list. It then refreshes the bookmark sheet and the bookmark button.
 */
package app.ui2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.player.model.Bookmark;
import app.player.ui.BookmarkPositionOrderComparator;
import app.ui.dialog.AlbumNameCallback;
import app.ui.dialog.FragmentHolder;
import app.ui.dialog.ItemRenameDialog;
import app.video.PlayManagerCallbackImpl;
import app.video.FullScreenVideoWidgetController;
import app.video.ProgressListener;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

import java.util.ArrayList;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

public final class BookmarkClickListener implements View.OnClickListener {
    /**
     * 0 selects the dialog and every other value selects the bookmark action. target must match: a
     * SelectAlbumAdapter for 0, a BookmarkPopupView otherwise, since each branch casts it.
     */
    public final int type;
    public final Object target;

    public BookmarkClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                SelectAlbumAdapter adapter = (SelectAlbumAdapter) this.target;
                FragmentHolder holder = adapter.headerListener;
                if (holder != null) {
                    String albumName = adapter.albumName;
                    Bundle bundle = new Bundle();
                    bundle.putString("args_key_name", albumName);
                    // Position is always passed as 0. AlbumNameCallback receives both the holder
                    // and the dialog itself.
                    bundle.putInt("args_key_position", 0);
                    ItemRenameDialog dialog = new ItemRenameDialog();
                    dialog.setArguments(bundle);
                    dialog.callback = new AlbumNameCallback(holder, dialog);
                    dialog.show(holder.owner.getChildFragmentManager(), "RenameDialogFragment");
                }

                break;
            }
            default: {
                BookmarkPopupView.BookmarkSheetCallback bookmarkListener = ((BookmarkPopupView) this.target).callback;
                if (bookmarkListener != null) {
                    // The sheet's callback must be a ProgressListener; the cast throws for any
                    // other callback type.
                    FullScreenVideoWidgetController widgetController = ((ProgressListener) bookmarkListener).controller;
                    PlayManagerCallbackImpl listener = widgetController.callbacks;
                    Context context = widgetController.context;
                    // Without a player callback, a bookmark store or a current video URI there is
                    // nothing to attach a bookmark to, and the click is ignored.
                    if (listener != null && widgetController.bookmarkStore != null) {
                        String videoPath = widgetController.getCurrentUriString();
                        if (videoPath != null) {
                            long currentPosition = widgetController.currentPosition;
                            // The list is reloaded before the proximity check so that the check
                            // runs against the stored bookmarks.
                            widgetController.loadBookmarks();
                            ArrayList bookmarks = widgetController.bookmarks;
                            int size = bookmarks.size();

                            // Refuse a new bookmark within 5 seconds of an existing one on the same video
                            for (int i = 0; i < size; i++) {
                                // Example: with a bookmark at 10,000 ms, a press at 14,000 ms
                                // differs by 4,000 and is refused, while 15,000 ms differs by
                                // exactly 5,000 and is allowed. Bookmarks of other videos never
                                // block.
                                Bookmark bookmark = (Bookmark) bookmarks.get(i);
                                if (bookmark.videoPath.equals(videoPath)
                                        && Math.abs(currentPosition - bookmark.markPosition) < 5000L) {
                                    Toast.makeText(context, context.getString(R.string.bookmark_too_close), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // Builds the time label for the bookmark's name. Example: 3,725,000 ms
                            // gives 3725 s and 62 min, so hours 1, minutes 2, seconds 5 and the
                            // label 1:02:05. 65,000 ms has no hours and gives 01:05.
                            long totalSeconds = currentPosition / 1000L;
                            long totalMinutes = totalSeconds / 60L;
                            long hours = totalMinutes / 60L;
                            long seconds = totalSeconds % 60L;
                            long minutes = totalMinutes % 60L;
                            String time = hours > 0L
                                    ? String.format(Locale.getDefault(), "%d:%02d:%02d", Long.valueOf(hours),
                                    Long.valueOf(minutes), Long.valueOf(seconds))
                                    : String.format(Locale.getDefault(), "%02d:%02d", Long.valueOf(minutes),
                                    Long.valueOf(seconds));
                            String name = context.getString(R.string.bookmark_at, time);
                            SQLiteDatabase database = widgetController.bookmarkStore.dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("video_path", videoPath);
                            values.put("mark_position", Long.valueOf(currentPosition));
                            values.put("name", name);
                            // SQLite's insert returns the new row id, or -1 on failure. Only a
                            // positive id counts as success, so a failed insert leaves analytics,
                            // the sheet and the button untouched.
                            long insertedId = database.insert("bookmark", null, values);
                            if (insertedId > 0L) {
                                Analytics.getInstance().sendEvent("add_bookmark_success", null);
                                widgetController.loadBookmarks();
                                if (widgetController.bookmarkSheet != null) {
                                    // Finds where the new row sits in the reloaded list by
                                    // matching its id, ending at -1 if it is not there.
                                    int index = 0;
                                    while (true) {
                                        if (index >= widgetController.bookmarks.size()) {
                                            index = -1;
                                            break;
                                        }
                                        if (((Bookmark) widgetController.bookmarks.get(index)).id == insertedId) {
                                            break;
                                        }
                                        index++;
                                    }

                                    if (index >= 0) {
                                        BookmarkPopupView bookmarkSheet = widgetController.bookmarkSheet;
                                        ArrayList currentBookmarks = widgetController.bookmarks;
                                        // The sheet gets a copy sorted by
                                        // BookmarkPositionOrderComparator, so the controller's own
                                        // list keeps its loaded order.
                                        ArrayList sortedBookmarks = new ArrayList<>();
                                        if (currentBookmarks != null) {
                                            sortedBookmarks.addAll(currentBookmarks);
                                            sortedBookmarks.sort(new BookmarkPositionOrderComparator());
                                        }

                                        BookmarkPopupView.BookmarkAdapter bookmarkAdapter = bookmarkSheet.bookmarkAdapter;
                                        ArrayList items = bookmarkAdapter.bookmarks;
                                        items.clear();
                                        items.addAll(sortedBookmarks);
                                        // After the adapter's contents are swapped in place, the
                                        // list and the seek bar marks are refreshed. The list then
                                        // scrolls so that the item at the found index of the
                                        // sorted copy sits at the top.
                                        bookmarkAdapter.notifyDataSetChanged();
                                        bookmarkSheet.refreshSeekBars();
                                        if (index >= 0 && index < sortedBookmarks.size()) {
                                            RecyclerView bookmarkList = bookmarkSheet.bookmarkList;
                                            if (bookmarkList != null) {
                                                LinearLayoutManager linearLayoutManager =
                                                        (LinearLayoutManager) bookmarkList.getLayoutManager();
                                                if (linearLayoutManager != null) {
                                                    linearLayoutManager.scrollToPositionWithOffset(index, 0);
                                                }
                                            }
                                        }
                                    } else {
                                        // Used when the new id is not found: the loaded list is
                                        // handed to the sheet as it is.
                                        widgetController.bookmarkSheet.setBookmarks(widgetController.bookmarks);
                                    }
                                }

                                // Runs after every successful insert, even when no sheet is open.
                                widgetController.refreshBookmarkButton();
                            }
                        }
                    }
                }

                break;
            }
        }

    }
}
