package processmonitor;

import java.util.HashMap;
import java.util.TimerTask;

import analytics.Analytics;

/** Reports once a day how many times the process started and how long the previous one lived. */
public final class DailyTask extends TimerTask {
    public final ProcessMonitor monitor;

    public DailyTask(ProcessMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("start_count", ProcessMonitor.prefs.getLong(monitor.context, "process_start_count", 0L));
        params.put("last_alive_duration", ProcessMonitor.prefs.getLong(monitor.context, "last_process_alive_duration", 0L));
        Analytics.getInstance().logEvent("process_state", params);
    }
}
