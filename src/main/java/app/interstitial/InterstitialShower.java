/*
 * Single-method contract for showing an interstitial inside a given Activity.
 */
package app.interstitial;

import android.app.Activity;

public interface InterstitialShower {
    void show(Activity activity);
}
