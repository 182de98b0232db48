/*
 * createSql returns a CREATE VIEW statement rather than a table, so creating this entry creates
 * tab_group_with_tab_view.
 */
package migration;

import database.DbHelperBase;

/** tab_group_with_tab_view: one row per tab with its group's id and order. */
public final class TaskMigrationB extends DbHelperBase.Table {
    /**
     * The inner JOIN leaves out groups without tabs; the group id appears as _id and the tab id as
     * tab_id.
     */
    public static final String VIEW_SQL = "CREATE VIEW tab_group_with_tab_view AS SELECT tab_group._id AS _id, "
            + "tab_group.order_id AS order_id, tab.title AS title, tab.order_id AS tab_order_id, "
            + "tab.fav_icon_local_path AS fav_icon_local_path, tab.thumbnail_local_path AS thumbnail_local_path, "
            + "tab._id AS tab_id FROM tab_group JOIN tab ON tab.tab_group_id = tab_group._id ORDER BY tab_group._id, tab._id";

    @Override
    public String createSql() {
        return VIEW_SQL;
    }
}
