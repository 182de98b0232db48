/*
 * Callback for consent flows; onNetworkRequestComplete does nothing unless overridden.
 */
package app.consent;

public interface ConsentCallback {
    void onComplete();

    default void onNetworkRequestComplete() {
    }
}
