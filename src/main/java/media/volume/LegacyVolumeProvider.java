/*
 * Platform VolumeProvider used below API 30, built without a volume ID. It forwards adjust and
 * set-volume requests the same way ApiVolumeProvider does, posting f7.c_2 and f7.b_2 tasks through
 * the owner.
 */
package media.volume;

import android.media.VolumeProvider;

public final class LegacyVolumeProvider extends VolumeProvider {

    public final VolumeProviderCompat owner;

    public LegacyVolumeProvider(VolumeProviderCompat owner, int controlType, int maxVolume, int currentVolume) {
        super(controlType, maxVolume, currentVolume);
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
