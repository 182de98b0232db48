/*
 * Resumes NativeAdLoader.prepareAssets_8Mi8wO0. invokeSuspend stores the resumed value in result,
 * sets the sign bit of label, and calls that method again with this object, null and 0L.
 */
package com.moloco.sdk.internal.publisher.nativead;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {289}, m = "prepareAssets-8Mi8wO0")
public final class PrepareAssetsContinuation extends t50.d_2 {
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    public PrepareAssetsContinuation(NativeAdLoader nativeAdLoader, t50.d_2 continuation) {
        super(continuation);
        this.this$0 = nativeAdLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Unlike the handle continuations, the return value is passed back without an s_2 wrapper.
        return this.this$0.prepareAssets_8Mi8wO0(null, 0L, this);
    }
}
