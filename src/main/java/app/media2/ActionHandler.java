/*
 * Listener event whose constructors ignore their arguments and only record which one ran, as kind
 * 0 or 1.
 */
package app.media2;

public final class ActionHandler implements v4.ListenerRegistry.Event, billing.CallbackHub.ProductCallback {
    public final int kind;

    public ActionHandler(AnalyticsListener.EventTime eventTime, audio.AudioTrackConfig format) {
        this.kind = 0;
    }

    public ActionHandler(purchase.PurchaseHelper.Stamp stamp, playback.PlaylistEntry entry, loading.LoadTask task) {
        this.kind = 1;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 expects an AnalyticsListener and any other kind a PurchaseHelper; a mismatched
        // argument throws ClassCastException, and null throws NullPointerException from
        // getClass().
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
