/*
 * Reacts to a reported network type while holding the tracker's lock. It records the type in n,
 * fills the country code o once, stores g(networkType) in l, reports elapsed time and the byte
 * counter through h, then restarts the interval, zeroes the counters and empties the sample log.
 * Some types stop after recording n and skip everything else.
 */
package media.buffer;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import v4.o0_2;
import v4.x_2;

/** Receives network type changes from {@link x_2} and updates the tracker's state. */
public final class NetworkStateListener implements x_2.a_2 {

    public final p5.g_2 owner;

    public NetworkStateListener(p5.g_2 networkTracker) {
        this.owner = networkTracker;
    }

    @Override
    public final void a(int networkType) {
        p5.g_2 networkTracker = this.owner;
        synchronized (networkTracker) {
            int previousType = networkTracker.n;
            // Acts only while n is still 0 or when the tracker's e flag is true; otherwise the
            // call changes nothing.
            if (previousType == 0 || networkTracker.e) {
                // A repeated type is skipped only once a country code exists, so a first call with
                // an unchanged type still proceeds.
                if (previousType == networkType && networkTracker.o != null) {
                    return;
                }
                networkTracker.n = networkType;
                // Types 1, 0 and 8 are stored in n but return here, leaving the country code, l,
                // counters and sample log untouched.
                if (networkType == 1 || networkType == 0 || networkType == 8) {
                    return;
                }
                if (networkTracker.o == null) {
                    Context context = networkTracker.a;
                    String str = o0_2.a;
                    String countryCode;
                    TelephonyManager telephonyManager;
                    String networkCountryIso;
                    // Prefers the telephony network country and falls back to the default locale's
                    // country when there is no context, no telephony service or an empty ISO
                    // string; both results go through dk.c_2.h.
                    if (context != null
                            && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null
                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                        countryCode = dk.c_2.h(networkCountryIso);
                    } else {
                        countryCode = dk.c_2.h(Locale.getDefault().getCountry());
                    }
                    networkTracker.o = countryCode;
                }
                networkTracker.l = networkTracker.g(networkType);
                // Throws NullPointerException if d is null, before the clock is read.
                networkTracker.d.getClass();
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                int elapsedMs;
                // Elapsed time is reported only when g is positive, otherwise 0. Example: with h
                // at 5000 and a clock of 7500, elapsedMs is 2500.
                if (networkTracker.g > 0) {
                    elapsedMs = (int) (jElapsedRealtime - networkTracker.h);
                } else {
                    elapsedMs = 0;
                }
                // Reports with i as it stands, so this call must come before the counters are
                // zeroed below.
                networkTracker.h(elapsedMs, networkTracker.i, networkTracker.l);
                // The next interval starts at this network change.
                networkTracker.h = jElapsedRealtime;
                networkTracker.i = 0L;
                networkTracker.k = 0L;
                networkTracker.j = 0L;
                // Drops every stored sample and resets the log's index fields, so later samples
                // start from an empty log.
                p5.n_2 sampleLog = networkTracker.f;
                sampleLog.a.clear();
                sampleLog.c = -1;
                sampleLog.d = 0;
                sampleLog.e = 0;
            }
        }
    }
}
