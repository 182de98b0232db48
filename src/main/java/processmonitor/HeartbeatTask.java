package processmonitor;

import java.util.TimerTask;

/** Marks the process alive each minute, so the next start can tell how long this one lived. */
public final class HeartbeatTask extends TimerTask {
    public final ProcessMonitor monitor;

    public HeartbeatTask(ProcessMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        ProcessMonitor.prefs.putLong(monitor.context, "last_heartbeat_time", System.currentTimeMillis());
        monitor.tickCount++;
    }
}
