/*
 * Carries prepareVideoAsset's state across suspension: a duration, the video asset, a VastAd, the
 * latest result and a flags word. invokeSuspend saves the resumed result, sets the top bit of
 * flags and calls prepareVideoAsset again with this object, resuming the same invocation rather
 * than starting a new one.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.internal.publisher.nativead.model.ParsedNativeAssets;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAd;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of {@link PrepareNativeAssetsKt#prepareVideoAsset}.
 */
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {148, 155}, m = "prepareVideoAsset-exY8QGI")
public final class PrepareVideoAssetContinuation extends ContinuationImpl {

    public long duration;

    public ParsedNativeAssets.Asset.Video videoAsset;

    public VastAd vastAd;

    public Object result;

    public int flags;

    public PrepareVideoAssetContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // 0x80000000 is the int sign bit; the suspend function tests it to tell a resumption from
        // a first call.
        this.flags |= 0x80000000;
        return PrepareNativeAssetsKt.prepareVideoAsset(null, null, 0L, this);
    }
}
