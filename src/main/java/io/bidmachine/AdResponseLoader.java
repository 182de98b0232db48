/*
 * Links one auction request to a single AdResponseLoaderListener. AuctionCallback gets the
 * request's outcome. Cancellation and failure are finished here. Success releases the auction
 * lock, records the ad unit URL, and passes the response to AuctionRunner with an
 * AuctionResultHandler, which completes the load. Each of the three outcome methods first releases
 * the lock for auctionId. Listener delivery always goes through takeListener, so at most one
 * callback reaches the listener, and markFinished then clears the weak reference.
 */
package io.bidmachine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.convert.AdError;
import app.ads.convert.NamedObject;

import com.explorestack.protobuf.openrtb.Response;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import my.b_2;

public final class AdResponseLoader {

    public final NamedObject logger = new NamedObject("AdResponseLoader");
    public final String placement;

    public AuctionCallback listener;

    public AdResponseLoader(@NonNull String placement) {
        this.placement = placement;
    }

    /**
     * Keeps the listener only weakly, so a listener with no other strong reference can be
     * collected; every path then treats it as absent.
     */
    public static final class AuctionCallback implements b_2.a_2, b_2.b_3 {

        @NonNull
        public final NetworkAdUnitManager networkAdUnitManager;
        @NonNull
        public final AdRequestParameters requestParams;
        /**
         * Set by markFinished; once true, takeListener returns null for good.
         */
        @NonNull
        public final AtomicBoolean finished;
        @NonNull
        public final WeakReference<AdResponseLoaderListener> listenerRef;
        /**
         * Becomes true the first time takeListener hands out the listener and never goes back to
         * false; AuctionResultHandler reads it, together with finished, to decide whether a
         * response is still claimed.
         */
        @NonNull
        public final AtomicBoolean cancelled;
        @NonNull
        public final String auctionId;
        @NonNull
        public final String adUnitUrl;

        public AuctionCallback(
                @NonNull String auctionId,
                @NonNull String adUnitUrl,
                @NonNull AdRequestParameters requestParams,
                @NonNull NetworkAdUnitManager networkAdUnitManager,
                @NonNull AdRequest.Listener listener) {
            this.auctionId = auctionId;
            this.adUnitUrl = adUnitUrl;
            this.requestParams = requestParams;
            this.networkAdUnitManager = networkAdUnitManager;
            this.listenerRef = new WeakReference<>(listener);
            this.cancelled = new AtomicBoolean(false);
            this.finished = new AtomicBoolean(false);
        }

        @Override
        public final void onCanceled() {
            LockRegistry.getInstance().releaseLock(auctionId);
            networkAdUnitManager.notifyNetworkClearAuction();
            AdResponseLoaderListener listener = takeListener();
            if (listener != null) {
                listener.onCancel();
            }
            markFinished();
        }

        /**
         * Does not call markFinished: the AuctionResultHandler built here delivers the response
         * and finishes the load later.
         */
        @Override
        public final void onSuccess(@Nullable Object result) {
            Response response = (Response) result;
            LockRegistry.getInstance().releaseLock(auctionId);
            UrlProvider.setAuctionUrlFromSuccessRequest(adUnitUrl);
            AuctionResultHandler callback = new AuctionResultHandler(this);
            AuctionRunner.run(requestParams, networkAdUnitManager, response, callback);
        }

        /**
         * Failure path. Before reporting the error, it falls back to a cached response whose
         * parameters match requestParams, so a failed auction can still load.
         */
        @Override
        public final void a(@Nullable Object result) {
            AdError error = (AdError) result;
            LockRegistry.getInstance().releaseLock(auctionId);

            networkAdUnitManager.notifyNetworkAuctionResult(null);
            networkAdUnitManager.notifyNetworkClearAuction();

            AdResponse cached = AdResponseManager.getInstance().getCachedResponse(requestParams);
            if (cached != null) {
                AdResponseLoaderListener listener = takeListener();
                if (listener != null) {
                    listener.onLoaded(cached);
                } else {
                    // No listener takes the cached response, so it is set back to Idle instead of
                    // being left in whatever state it had.
                    cached.setStatus(AdResponseStatus.Idle);
                }
                markFinished();
                return;
            }

            AdResponseLoaderListener listener = takeListener();
            if (listener != null) {
                listener.onError(error);
            }
            markFinished();
        }

        /**
         * Setting finished before clearing the reference means a later takeListener call sees the
         * finished flag even if the reference is still readable.
         */
        public final void markFinished() {
            finished.set(true);
            listenerRef.clear();
        }

        // Hands out the listener only once and only while the load is still pending.
        @Nullable
        public final AdResponseLoaderListener takeListener() {
            AdResponseLoaderListener listener = listenerRef.get();
            // compareAndSet lets exactly one caller win when several callbacks race, so the
            // listener cannot be notified twice.
            if (finished.get() || listener == null || !cancelled.compareAndSet(false, true)) {
                return null;
            }
            return listener;
        }
    }

    /**
     * Each load calls at most one of these methods, because every caller must win takeListener
     * first.
     */
    public interface AdResponseLoaderListener {

        void onLoaded(@NonNull AdResponse result);

        void onError(@Nullable AdError error);

        void onCancel();
    }
}
