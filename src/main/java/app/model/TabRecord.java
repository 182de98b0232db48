package app.model;

/**
 * One browser tab row. openerTabId is the tab it was opened from, 0 when none.
 */
public class TabRecord {
    public long tabId;
    public long tabGroupId;
    public String title;
    public long openerTabId;
    public String favIconPath;
    public String thumbnailPath;
    public int orderId;
}
