package app.tasks;

import app.videoview.CastDeviceDetectFragment;

/** Posted once the cast device list has laid out: places its "cast to browser" view. */
public final class LayoutRunnable implements Runnable {
    public final CastDeviceDetectFragment fragment;
    public final int kind;

    public LayoutRunnable(CastDeviceDetectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        CastDeviceDetectFragment.adjustLayoutHeights(fragment);
    }
}
