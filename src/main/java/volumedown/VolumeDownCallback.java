package volumedown;

import cast.ResultCallback2;
import cast.control.CastController;

/** Hears the cast device's volume and lowers it a step (the volume-down key while casting). */
public final class VolumeDownCallback implements ResultCallback2<Float> {
    public final CastController controller;

    public VolumeDownCallback(CastController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Float volume) {
        CastController.log.info("==============> ThinkCastController > onVolumeDownKeyPressed > volume: " + volume);
        controller.setVolume(volume - 0.1F, null);
    }
}
