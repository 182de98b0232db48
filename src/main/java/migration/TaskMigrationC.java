package migration;

import database.DbHelperBase;

/** The tab table; a tab goes with its group when the group row is deleted. */
public final class TaskMigrationC extends DbHelperBase.Table {
    @Override
    public String createSql() {
        return "CREATE TABLE tab (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "tab_group_id INTEGER REFERENCES tab_group(_id) ON DELETE CASCADE, title TEXT, "
                + "opener_tab_id INTEGER DEFAULT 0, fav_icon_local_path TEXT, thumbnail_local_path TEXT, "
                + "order_id INTEGER DEFAULT 0)";
    }
}
