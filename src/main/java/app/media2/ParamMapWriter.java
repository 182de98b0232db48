/*
 * Listener event whose constructors ignore their arguments and set kind 0 or 1, plus a static
 * helper that writes a value and a count into a map.
 */
package app.media2;

import java.util.Map;

public final class ParamMapWriter implements v4.ListenerRegistry.Event, billing.CallbackHub.ProductCallback {
    public final int kind;

    public ParamMapWriter(AnalyticsListener.EventTime eventTime, player.ErrorInfo exception) {
        this.kind = 0;
    }

    public ParamMapWriter(purchase.PurchaseHelper.Stamp lifecycle, int first, int second) {
        this.kind = 1;
    }

    /**
     * Stores value2 as its decimal string, for example 7 as "7". If countKey equals key, the count
     * overwrites the value.
     */
    public static void putKeyValueAndCount(String key, String value, Map target, String countKey, int value2) {
        target.put(key, value);
        target.put(countKey, String.valueOf(value2));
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
}
