/*
 * Reads and writes the "album" table and the album_with_cover_task_view view through the SQLite
 * helpers of two mappers, with one process-wide instance handed out by getInstance. Lookups turn
 * cursor rows into Album or AlbumWithCoverTask objects and close the cursor on every path,
 * including when reading throws. The update methods post an AlbumUpdatedEvent on the default
 * EventBus after writing; setHighlight reads the current row first and writes only when the flag
 * changes.
 */
package app.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.annotation.Nullable;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;

import app.cursor.AlbumCursor;
import app.cursor.AlbumWithCoverTaskCursor;
import app.download.DownloadedTaskController;
import app.eventbus.EventBus;
import app.media2.LogUtil;
import app.mapper.AlbumMapper;
import app.mapper.CoverTaskMapper;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;

import java.util.ArrayList;

public final class AlbumController {

	public static final Logger logger = new Logger("AlbumController");

	/**
	 * Volatile so a thread that sees a non-null value also sees the fully built controller in the
	 * double-checked getInstance.
	 */
	public static volatile AlbumController instance;

	public final AlbumMapper albumStore;
	public final CoverTaskMapper coverTaskStore;
	public final DownloadedTaskController taskController;

	public AlbumController(Context context) {
		
		this.albumStore = new AlbumMapper(context);
		this.coverTaskStore = new CoverTaskMapper(context);
		this.taskController = DownloadedTaskController.getInstance(context);
	}

	/**
	 * The unsynchronized check skips the lock once built; the second check inside the lock stops
	 * two threads that both saw null from creating two controllers. Only the application context
	 * is kept.
	 */
	public static AlbumController getInstance(Context context) {
		
		if (instance == null) {
			
			synchronized (AlbumController.class) {
				if (instance == null) {
					instance = new AlbumController(context.getApplicationContext());
				}
			}
		}
		
		return instance;
	}

	/**
	 * Inserts an album with the current display mode setting and returns the new row id, or -1
	 * when SQLiteDatabase.insert fails.
	 */
	public final long insertAlbum(String name, boolean locked) {
		Album album = new Album();
		album.name = name;
		album.locked = locked;
		album.displayModeStr = AppSettings.getDisplayMode(AppContext.holder);
		SQLiteDatabase db = this.albumStore.helper.getWritableDatabase();
		return db.insert("album", null, AlbumMapper.toContentValues(album));
	}

	/**
	 * Returns the album whose _id matches, or null when no row matches; try-with-resources closes
	 * the cursor either way.
	 */
	@Nullable
	public final Album getAlbum(long id) {
		SQLiteDatabase db = albumStore.helper.getWritableDatabase();
		Cursor cursor = db.query("album", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, "");
		try (AlbumCursor cursor2 = new AlbumCursor(cursor)) {
			if (cursor2.moveToFirst()) {
				return cursor2.getItem();
			} else {
				return null;
			}

		}
	}

	/**
	 * True only when an unlocked album has this exact name, so locked albums never count; a
	 * SQLiteException is logged and reported as false.
	 */
	public final boolean albumExists(String albumName) {
		SQLiteDatabase db = this.albumStore.helper.getWritableDatabase();
		
		try {
			Cursor cursor = db.query(
					"album",
					null,
					"name = ? AND locked = 0 ",
					new String[]{ albumName},
					null,
					null,
					null);
			boolean exists = false;
				if (cursor != null) {
					// If counting throws, the cursor is still closed, and any close failure is
					// attached to the original exception as suppressed.
					try {
						if (cursor.getCount() > 0) {
							exists = true;
						}
					} catch (Throwable e1) {
						try {
							cursor.close();
						} catch (Throwable e2) {
							e1.addSuppressed(e2);
						}
						throw e1;
					}
				}
				if (cursor != null) {
					cursor.close();
				}
			return exists;
		} catch (SQLiteException e) {
			AlbumMapper.logger.error(null,e);
			return false;
		}
	}

	/**
	 * Returns the first view row for this album, or null when no row matches or the query returned
	 * no cursor.
	 */
	@Nullable
	public final AlbumWithCoverTask getAlbumWithCoverTask(long albumId) {

		Cursor cursor = this.coverTaskStore.helper.getWritableDatabase().query("album_with_cover_task_view", null, "_id = ?", new String[]{String.valueOf(albumId)}, null, null, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					AlbumWithCoverTaskCursor taskCursor = new AlbumWithCoverTaskCursor(cursor);
					AlbumWithCoverTask task = taskCursor.getItem();
					cursor.close();
					return task;
				}
			}
			catch (Throwable e1) {
				try {
					cursor.close();
				} catch (Throwable e2) {
					e1.addSuppressed(e2);
				}
				throw e1;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return null;
	}

	/**
	 * Lists every unlocked album except exceptId, highest _id first; with no matching rows an
	 * empty list comes back.
	 */
	@Nullable
	public final ArrayList<AlbumWithCoverTask> getUnlockedAlbumsExcept(long exceptId) {

		SQLiteDatabase db = this.coverTaskStore.helper.getWritableDatabase();
		Cursor cursor = db.query("album_with_cover_task_view", null, "locked = ? AND _id != ? ", new String[]{String.valueOf(0), String.valueOf(exceptId)}, null, null, "_id DESC");

		try (AlbumWithCoverTaskCursor cursor2 = new AlbumWithCoverTaskCursor(cursor)) {
			ArrayList<AlbumWithCoverTask> list = new ArrayList<>();
			if (cursor2.moveToFirst()) {
				do {
					list.add(cursor2.getItem());
				} while (cursor2.moveToNext());
			}
			return list;
		}
	}

	/**
	 * Stores the album's child file count and posts the event, which happens even when no row has
	 * this id.
	 */
	public final void setChildFileCount(int count, long albumId) {

		SQLiteDatabase db = this.albumStore.helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("child_file_count", count);
		db.update("album", values, "_id = ?", new String[]{String.valueOf(albumId)});
		EventBus.getDefault().post(new AlbumUpdatedEvent());
	}

	public final void setCoverTaskId(long albumId, long coverTaskId) {
		SQLiteDatabase db = albumStore.helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("cover_task_id", coverTaskId);
		db.update("album", values, "_id = ?", new String[]{String.valueOf(albumId)});
		EventBus.getDefault().post(new AlbumUpdatedEvent());
	}

	/**
	 * Does nothing when the album is missing or already has this value. Clearing the flag also
	 * drops the id from the saved "new_highlist_album_list" id list.
	 */
	public final void setHighlight(long albumId, boolean highlight) {

		Album album = getAlbum(albumId);
		if (album == null || album.highlight == highlight) return;

		StringBuilder sb = new StringBuilder();
		sb.append("Update album highlight, albumId: ");
		sb.append(album);
		sb.append(", highlight:");
		sb.append(highlight);
		logger.info(sb.toString());

		SQLiteDatabase db = albumStore.helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("highlight", highlight);
		db.update("album", values, "_id = ?", new String[]{String.valueOf(albumId)});

		if (!highlight) {
			AppContextHolder appContext = AppContext.holder;
			LogUtil.logWithValue("removeAlbumIdFromNewHighlightAlbumListIfNeeded, albumId: ", String.valueOf(albumId), AppSettings.logger);
			ArrayList<Long> ids = AppSettings.getIdList(appContext, "new_highlist_album_list");
			// Boxing matches elements by value: id 7 removes the element 7, not whatever sits at
			// index 7.
			if (ids.contains(Long.valueOf(albumId))) {
				ids.remove(Long.valueOf(albumId));
				AppSettings.setIdList(appContext, "new_highlist_album_list", ids);
			}
		}

		EventBus.getDefault().post(new AlbumUpdatedEvent());
	}

	/**
	 * Carries no data; it only signals that an album row was written.
	 */
	public final static class AlbumUpdatedEvent {

	}
}
