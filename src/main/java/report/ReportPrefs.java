package report;

import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

/** The flags of the events that are reported once (as the day-1 retention event). */
public final class ReportPrefs {
    public static final PreferenceStore prefs = PreferenceStores.create("report");
}
