package app.model;

import java.util.ArrayList;

/** A group of browser tabs; the manage-tabs screen shows each group by its first tab. */
public class TabGroup {
    public long id;
    public final ArrayList<TabRecord> tabs = new ArrayList<>();
}
