/*
 * Holds what prepareNativeAssets keeps across its suspension points: the timeout, a state object,
 * the asset list, the latest result and a flags word. invokeSuspend records the resumed result,
 * marks flags and re-enters prepareNativeAssets with this object as its continuation.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state of {@link PrepareNativeAssetsKt#prepareNativeAssets}.
 */
@DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {37, 58}, m = "prepareNativeAssets-exY8QGI")
public final class PrepareNativeAssetsContinuation extends ContinuationImpl {

    public long timeout;

    public Object state;

    public List assets;

    public Object result;

    public int flags;

    public PrepareNativeAssetsContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption, so this object is reused instead of
        // a new continuation being made.
        this.flags |= 0x80000000;
        return PrepareNativeAssetsKt.prepareNativeAssets(null, null, 0L, this);
    }
}
