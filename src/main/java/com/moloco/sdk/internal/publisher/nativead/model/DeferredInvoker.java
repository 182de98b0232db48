/*
 * Defers one of two results behind Function0, picked by kind: kind 0 merges a
 * PreparedNativeAssets' four maps, and any other kind passes a handleJsCommand prefix and a string
 * to TopicNames.concat.
 */
package com.moloco.sdk.internal.publisher.nativead.model;

import app.dispatch.TopicNames;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements Function0 {

    public final int kind;

    public final Object value;

    public DeferredInvoker(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                PreparedNativeAssets assets = (PreparedNativeAssets) value;
                // On a duplicate key the later map wins, so a video entry overrides a title, image
                // or data entry with the same key.
                return MapsKt.plus(MapsKt.plus(MapsKt.plus(assets.data, assets.images), assets.titles), assets.videos);
            default:
                return TopicNames.concat("handleJsCommand - ", (String) value);
        }
    }
}
