package migrationstep;

import android.database.sqlite.SQLiteDatabase;

import database.DbHelperBase;
import migration.TaskMigrationB;

/** Rebuilds tab_group_with_tab_view after an upgrade, so that it sees the tab columns of now. */
public final class TaskMigrationStepA implements DbHelperBase.Migration {
    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP VIEW IF EXISTS tab_group_with_tab_view");
        db.execSQL(TaskMigrationB.VIEW_SQL);
    }
}
