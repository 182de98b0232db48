package volumeup;

import cast.ResultCallback2;
import cast.control.CastController;

/** Hears the cast device's volume and raises it a step (the volume-up key while casting). */
public final class VolumeUpCallback implements ResultCallback2<Float> {
    public final CastController controller;

    public VolumeUpCallback(CastController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Float volume) {
        CastController.log.info("==============> ThinkCastController > onVolumeUpKeyPressed > volume: " + volume);
        controller.setVolume(volume + 0.1F, null);
    }
}
