/*
 * Listener event whose constructors ignore their arguments and set kind 0 or 3, plus a static
 * helper that adds a RelativeLayout rule anchored to a hash-derived id.
 */
package app.media2;

import android.widget.RelativeLayout;

public final class LayoutRuleHolder implements v4.ListenerRegistry.Event, billing.CallbackHub.ProductCallback {
    public final int kind;

    public LayoutRuleHolder(int index, long timeUs, AnalyticsListener.EventTime eventTime) {
        this.kind = 0;
    }

    public LayoutRuleHolder(purchase.PurchaseHelper.Stamp lifecycle) {
        this.kind = 3;
    }

    /**
     * The anchor id passed to addRule is the String hashCode of the text from startIdx onward; a
     * startIdx past the end throws StringIndexOutOfBoundsException.
     */
    public static void addRuleFromHash(String hashSource, int startIdx, RelativeLayout.LayoutParams target, int ruleCode) {
        int hashCode = hashSource.substring(startIdx).hashCode();
        target.addRule(ruleCode, hashCode);
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 3 and any other nonzero kind are treated as PurchaseHelper.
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
