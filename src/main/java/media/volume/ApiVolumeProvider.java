/*
 * Platform VolumeProvider used from API 30, whose constructor also takes a volume ID. Adjust and
 * set-volume requests are not acted on here: each is wrapped as an f7 task with the owner and the
 * value, and handed to a post call reached through the owner.
 */
package media.volume;

import android.media.VolumeProvider;

public final class ApiVolumeProvider extends VolumeProvider {

    public final VolumeProviderCompat owner;

    public ApiVolumeProvider(VolumeProviderCompat owner, int controlType, int maxVolume, int currentVolume, String volumeId) {
        super(controlType, maxVolume, currentVolume, volumeId);
        this.owner = owner;
    }

    @Override // android.media.VolumeProvider
    public final void onAdjustVolume(int i) {
        // The cast throws ClassCastException unless the owner is an f7.d_2 instance.
        f7.d_2 session = (f7.d_2) this.owner;
        session.f.this$0.a.post(new f7.c_2(session, i));
    }

    @Override // android.media.VolumeProvider
    public final void onSetVolumeTo(int i) {
        f7.d_2 session = (f7.d_2) this.owner;
        session.f.this$0.a.post(new f7.b_2(session, i));
    }
}
