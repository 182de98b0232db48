package app.dispatch2;

/** Carries the cast device detect manager that a device list reports found devices to. */
public final class DeviceHolder {
    public final Object detectManager;

    public DeviceHolder(Object detectManager) {
        this.detectManager = detectManager;
    }
}
