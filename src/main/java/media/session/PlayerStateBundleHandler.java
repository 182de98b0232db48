package media.session;

import android.os.Bundle;

import app.module.AppContext;

import j00.n_2;
import j00.r_2;

import pro.DeviceIdFetcher;
import pro.ProConfigHost;

import q10.z_2;

import qg.h_2;
import qg.r0_2;
import qg.v1_2;

/**
 * Serves three interfaces: bundle restore, device id storage and the extractor list.
 */
public final class PlayerStateBundleHandler implements DeviceIdFetcher.Callback, r_2, h_2.a_2 {
    /**
     * joinParts(3, 7, "a", "-", "b") returns "a3-7b".
     */
    public static String joinParts(int first, int second, String head, String middle, String tail) {
        return new StringBuilder(head).append(first).append(middle).append(second).append(tail).toString();
    }

    @Override
    public h_2 b(Bundle bundle) {
        Bundle itemBundle = bundle.getBundle(v1_2.c_2.u);
        // With no item bundle, r0_2.h is used.
        r0_2 item = itemBundle != null ? (r0_2) r0_2.n.b(itemBundle) : r0_2.h;
        // -9223372036854775807L is Long.MIN_VALUE + 1, the default for every absent time value;
        // offsets and indices default to 0.
        long firstTimeMs = bundle.getLong(v1_2.c_2.v, -9223372036854775807L);
        long secondTimeMs = bundle.getLong(v1_2.c_2.w, -9223372036854775807L);
        long thirdTimeMs = bundle.getLong(v1_2.c_2.x, -9223372036854775807L);
        boolean firstFlag = bundle.getBoolean(v1_2.c_2.y, false);
        boolean secondFlag = bundle.getBoolean(v1_2.c_2.z, false);
        Bundle itemConfigBundle = bundle.getBundle(v1_2.c_2.A);
        // A missing config bundle leaves itemConfig null.
        r0_2.d_2 itemConfig = itemConfigBundle != null ? (r0_2.d_2) r0_2.d_2.m.b(itemConfigBundle) : null;
        boolean lastFlag = bundle.getBoolean(v1_2.c_2.B, false);
        long firstOffset = bundle.getLong(v1_2.c_2.C, 0L);
        long fourthTimeMs = bundle.getLong(v1_2.c_2.D, -9223372036854775807L);
        int firstIndex = bundle.getInt(v1_2.c_2.E, 0);
        int lastIndex = bundle.getInt(v1_2.c_2.F, 0);
        long lastOffset = bundle.getLong(v1_2.c_2.G, 0L);
        v1_2.c_2 state = new v1_2.c_2();
        state.b(v1_2.c_2.s, item, firstTimeMs, secondTimeMs, thirdTimeMs, firstFlag, secondFlag, itemConfig, firstOffset, fourthTimeMs, firstIndex, lastIndex, lastOffset);
        // lastFlag is set on the field after b(...), which takes no parameter for it.
        state.l = lastFlag;
        return state;
    }

    @Override
    public void onDeviceIdFetched(DeviceIdFetcher.Result result) {
        String deviceId = result.deviceId;
        // Stores the fetched id under "pro_device_id".
        ProConfigHost.instance.setString(AppContext.instance, "pro_device_id", deviceId);
    }

    @Override
    public n_2[] createExtractors_2() {
        // Returns a new one-element array on each call.
        return new n_2[]{new z_2()};
    }
}
