package migrationstep;

import android.database.sqlite.SQLiteDatabase;

import database.DbHelperBase;
import migration.TaskMigrationA;

/** Rebuilds album_with_cover_task_view after an upgrade, so that it sees the album columns of now. */
public final class TaskMigrationStepB implements DbHelperBase.Migration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP VIEW IF EXISTS album_with_cover_task_view");
        db.execSQL(TaskMigrationA.VIEW_SQL);
    }
}
