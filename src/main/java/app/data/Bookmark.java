package app.data;

/**
 * One bookmark of the in-app browser, as read from or written to the bookmark table.
 */
public class Bookmark {
    public long id;
    public String name;
    public String url;
    public String iconUrl;
    public String screenshotName;
    public long createTimeUtc;
    public long visitCount;
    public long lastVisitTimeUtc;
    /** Type 1 marks a bookmark added from the browser page itself. */
    public int type;
}
