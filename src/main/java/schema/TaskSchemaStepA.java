package schema;

import database.DbHelperBase;

/** The tab_group table of the in-app browser. */
public final class TaskSchemaStepA extends DbHelperBase.Table {
    @Override
    public String createSql() {
        return "CREATE TABLE tab_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, order_id INTEGER DEFAULT 0)";
    }
}
