/*
 * Holds the suspended state of NativeAdLoader.fetchAssets. The L$ fields keep the loader, a string
 * and an AcmRequest across suspension, and result keeps the value the call is resumed with.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {242}, m = "fetchAssets-8Mi8wO0")
public final class FetchAssetsContinuation extends t50.d_2 {
    public NativeAdLoader L$0;
    public String L$1;
    public AcmRequest L$2;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    public FetchAssetsContinuation(NativeAdLoader nativeAdLoader, t50.d_2 continuation) {
        super(continuation);
        this.this$0 = nativeAdLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the lower bits of label survive the
        // re-entry.
        this.label |= Integer.MIN_VALUE;
        return NativeAdLoader.fetchAssets$moloco_sdk_release(this.this$0, null, 0L, this);
    }
}
