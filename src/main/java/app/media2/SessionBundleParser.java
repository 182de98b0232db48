/*
 * Object with three roles. As a result callback it logs whether setting the remote volume
 * succeeded. As an event it casts and null-checks its argument according to kind. As a bundle
 * creator it rebuilds an AdPlan, with its slots, start, end and offset, from a Bundle.
 */
package app.media2;

import android.os.Bundle;

import java.util.ArrayList;

public final class SessionBundleParser implements v4.ListenerRegistry.Event, cast.ResultCallback2, billing.CallbackHub.ProductCallback, playback.BundleItem.Creator {
    public final int kind;

    /**
     * The only constructor that lets the caller choose kind; the other two fix it at 0 and 2 and
     * ignore their arguments.
     */
    public SessionBundleParser(int kind) {
        this.kind = kind;
    }

    public SessionBundleParser(AnalyticsListener.EventTime eventTime, decoder.DecoderStats counters) {
        this.kind = 0;
    }

    public SessionBundleParser(purchase.PurchaseHelper.Stamp stamp, playback.MediaEntry entry, int index) {
        this.kind = 2;
    }

    @Override
    public final void onResult(Object obj) {
        // obj must be a Boolean: null throws NullPointerException when unboxed, and any other type
        // throws ClassCastException.
        if (((Boolean) obj).booleanValue()) {
            app.video.FullScreenVideoWidgetController.LOG.debug("==============> FullScreenVideoWidgetController > onVolumeTuned > set remote volume success");
            return;
        }
        app.video.FullScreenVideoWidgetController.LOG.debug("==============> FullScreenVideoWidgetController > onVolumeTuned > set remote volume failed");
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).getClass();
                return;
            default:
                ((purchase.PurchaseHelper) obj).getClass();
                return;
        }
    }

    @Override
    public final playback.BundleItem fromBundle(Bundle bundle) {
        adstate.AdPlan.AdSlot[] fromBundleList;
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(adstate.AdPlan.FIELD_GROUPS);
        // A missing groups list yields an empty slot array, never null.
        if (parcelableArrayList == null) {
            fromBundleList = new adstate.AdPlan.AdSlot[0];
        } else {
            fromBundleList = new adstate.AdPlan.AdSlot[parcelableArrayList.size()];
            for (int i = 0; i < parcelableArrayList.size(); i++) {
                // Each entry must be a Bundle; it is decoded through AdSlot.CREATOR and keeps its
                // position in the list.
                fromBundleList[i] = (adstate.AdPlan.AdSlot) adstate.AdPlan.AdSlot.CREATOR.fromBundle((Bundle) parcelableArrayList.get(i));
            }
        }
        long start = bundle.getLong(adstate.AdPlan.FIELD_START, 0L);
        // Missing keys default to a start of 0 and an end of Long.MIN_VALUE + 1; offset defaults
        // to 0.
        long end = bundle.getLong(adstate.AdPlan.FIELD_END, -9223372036854775807L);
        int offset = bundle.getInt(adstate.AdPlan.FIELD_OFFSET, 0);
        return new adstate.AdPlan(fromBundleList, start, end, offset);
    }
}
