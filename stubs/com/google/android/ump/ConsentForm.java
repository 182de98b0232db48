// Stand-in for UMP's ConsentForm (see UserMessagingPlatform): only the dismiss listener is called.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
