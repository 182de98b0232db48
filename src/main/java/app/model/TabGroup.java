package app.model;

import java.util.ArrayList;
import java.util.List;

/** A group of browser tabs; the manage-tabs screen shows each group by its first tab. */
public class TabGroup {
    public long id;
    public final List<TabRecord> tabs = new ArrayList<>();
}
