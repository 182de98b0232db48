package app.ui.adapter;

import android.os.Bundle;
import android.view.View;

import app.module.Logger;
import app.videoview.CastDeviceDetectFragment;

import com.ironsource.lk_2;
import com.welvelix.thvideoplayer.model.TvData;

/**
 * Handles a tap on a cast device row by closing the device picker and posting the chosen device as
 * a fragment result.
 */
public final class CastDeviceClickListener implements View.OnClickListener {
    public final CastDeviceAdapter adapter;
    public final TvData tvData;

    public CastDeviceClickListener(CastDeviceAdapter adapter, TvData tvData) {
        this.adapter = adapter;
        this.tvData = tvData;
    }

    @Override
    public final void onClick(View view) {
        lk_2 dialog = this.adapter.dialog;
        if (dialog != null) {
            // The adapter's dialog has to carry the picker fragment here, or this cast fails.
            CastDeviceDetectFragment host = (CastDeviceDetectFragment) dialog.b;
            Logger logger = CastDeviceDetectFragment.LOGGER;
            // Dismissed before the result is posted; the parent fragment manager is still reached
            // through the host.
            host.dismiss();
            // Hand the chosen device back to the parent fragment as a result
            Bundle bundle = new Bundle();
            bundle.putParcelable("tv_data", this.tvData);
            // Listeners on the parent manager for the key cast_data_selected receive the bundle
            // and read the device under tv_data.
            host.getParentFragmentManager().setFragmentResult("cast_data_selected", bundle);
        }
    }
}
