package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Base of the app's SQLite helpers. A subclass registers its tables and views in createTables and
 * its upgrade steps in addMigrations; onCreate creates the tables in the order they were added, and
 * onUpgrade lets each table upgrade itself before the steps run.
 */
public abstract class DbHelperBase extends SQLiteOpenHelper {
    public final ArrayList<Table> tables = new ArrayList<>();
    public final ArrayList<Migration> migrations = new ArrayList<>();

    public DbHelperBase(Context context, String name, int version) {
        super(context, name, null, version);
        createTables();
        addMigrations();
    }

    public abstract void createTables();

    public abstract void addMigrations();

    public final void addTable(Table table) {
        tables.add(table);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // Deleting a tab group deletes its tabs through the foreign key.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables) {
            table.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table table : tables) {
            table.onUpgrade(db, oldVersion, newVersion);
        }
        for (Migration migration : migrations) {
            migration.migrate(db, oldVersion, newVersion);
        }
    }

    /** One table or view: its create statement and how it follows a version change. */
    public abstract static class Table {
        public abstract String createSql();

        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createSql());
        }

        /** A table that an older version lacked is created; one that exists is kept as it is. */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(createSql().replaceFirst("^CREATE (TABLE|VIEW) ", "CREATE $1 IF NOT EXISTS "));
        }
    }

    public interface Migration {
        void migrate(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
