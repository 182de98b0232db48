package ui;

import vs.CastDeviceDetectManager;

/** Posted when the cast device list changed: the detect manager shows the devices found so far. */
public final class ClickHandler implements Runnable {
    public final CastDeviceDetectManager manager;
    public final int kind;

    public ClickHandler(CastDeviceDetectManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.onDevicesFound(manager.server.devices);
    }
}
