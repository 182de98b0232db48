/*
 * Contract for gathering signals into a SignalResult the caller supplies. One method takes a named
 * ad format and the other does not; both take request info and an a_2 callback.
 */
package app.signals;

import android.content.Context;

import app.interstitial.AdRequestInfo;

import com.unity3d.scar.adapter.common.a_2;

public interface SignalCollector {

    void collectSignals(Context context,
                        String adFormat,
                        AdRequestInfo adRequestInfo,
                        a_2 asyncCallback,
                        SignalResult signalResult);

    void collectSignalsDefault(Context context,
                               AdRequestInfo adRequestInfo,
                               a_2 asyncCallback,
                               SignalResult signalResult);
}
