/*
 * Keeps prepareImageAsset's state between suspension and resumption: the image asset being
 * prepared, the latest result and a flags word. On resumption invokeSuspend stores the result,
 * marks flags and calls prepareImageAsset again with this object as its continuation.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.ParsedNativeAssets;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of {@link PrepareNativeAssetsKt#prepareImageAsset}.
 */
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {113}, m = "prepareImageAsset")
public final class PrepareImageAssetContinuation extends ContinuationImpl {

    public ParsedNativeAssets.Asset.Image imageAsset;

    public Object result;

    public int flags;

    public PrepareImageAssetContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // In Kotlin's continuation scheme the set sign bit tells the suspend function it is being
        // resumed through this object rather than called afresh.
        this.flags |= 0x80000000;
        return PrepareNativeAssetsKt.prepareImageAsset(null, null, this);
    }
}
