/*
 * Receives the outcome of signal collection: either the signals string or an error message.
 */
package app.signals;

/**
 * @noinspection unused
 */
public interface SignalCallback {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String errMsg);
}
