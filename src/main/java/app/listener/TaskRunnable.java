package app.listener;

import android.os.Bundle;

import app.consent.ConsentManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;
import com.drasavik.main.ui.activity.MainActivity;

import java.util.EnumMap;

import net.pubnative.lite.sdk.vpaid.helpers.FileLoader;

/**
 * One runnable shared by several owners. atomicLong picks the branch and also fixes the type that
 * activity is cast to, so a mismatched pair throws ClassCastException when run.
 */
public final class TaskRunnable implements Runnable {
    public final int atomicLong;
    public final Object activity;

    public TaskRunnable(Object activity, int atomicLong) {
        this.atomicLong = atomicLong;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 0 clears MainActivity.launchFrom, 1 grants all four consent types, and any other value
        // goes to FileLoader.b.
        switch (atomicLong) {
            case 0:
                MainActivity activity1 = (MainActivity) this.activity;
                activity1.launchFrom = null;
                break;
            case 1:
                ConsentManager bVar = (ConsentManager) this.activity;
                bVar.getClass();
                // Every type is mapped to GRANTED, so with this map only the "granted" writes
                // below are reached.
                EnumMap enumMap = new EnumMap(ConsentType.class);
                enumMap.put(ConsentType.ANALYTICS_STORAGE, ConsentStatus.GRANTED);
                enumMap.put(ConsentType.AD_STORAGE, ConsentStatus.GRANTED);
                enumMap.put(ConsentType.AD_USER_DATA, ConsentStatus.GRANTED);
                enumMap.put(ConsentType.AD_PERSONALIZATION, ConsentStatus.GRANTED);
                FirebaseAnalytics productsBean = bVar.firebaseAnalytics;
                productsBean.getClass();
                Bundle bundle = new Bundle();
                // Ordinal 0 writes "granted" and ordinal 1 writes "denied". A missing entry or any
                // other ordinal leaves that key out of the bundle.
                ConsentStatus a = (ConsentStatus) enumMap.get(ConsentType.AD_STORAGE);
                if (a != null) {
                    int ordinal = a.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            bundle.putString("ad_storage", "denied");
                        }
                    } else {
                        bundle.putString("ad_storage", "granted");
                    }
                }
                a = (ConsentStatus) enumMap.get(ConsentType.ANALYTICS_STORAGE);
                if (a != null) {
                    int ordinal2 = a.ordinal();
                    if (ordinal2 != 0) {
                        if (ordinal2 == 1) {
                            bundle.putString("analytics_storage", "denied");
                        }
                    } else {
                        bundle.putString("analytics_storage", "granted");
                    }
                }
                a = (ConsentStatus) enumMap.get(ConsentType.AD_USER_DATA);
                if (a != null) {
                    int ordinal3 = a.ordinal();
                    if (ordinal3 != 0) {
                        if (ordinal3 == 1) {
                            bundle.putString("ad_user_data", "denied");
                        }
                    } else {
                        bundle.putString("ad_user_data", "granted");
                    }
                }
                a = (ConsentStatus) enumMap.get(ConsentType.AD_PERSONALIZATION);
                if (a != null) {
                    int ordinal4 = a.ordinal();
                    if (ordinal4 != 0) {
                        if (ordinal4 == 1) {
                            bundle.putString("ad_personalization", "denied");
                        }
                    } else {
                        bundle.putString("ad_personalization", "granted");
                    }
                }
                // The bundle holds one entry per consent type that was set: ad_storage,
                // analytics_storage, ad_user_data and ad_personalization.
                productsBean.a.zzr(bundle);
                break;
            default:
                FileLoader.b((FileLoader) this.activity);
        }
    }
}
