/*
 * Keeps the suspended state of NativeAdLoader.handleAssetsFetching. L$0 to L$2 hold an object, the
 * native bid response and the adapter across suspensions, and result holds the resumed value.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.NativeBidResponse;
import com.moloco.sdk.internal.publisher.NativeAdAdapter;

import m50.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {192, 205, 212}, m = "handleAssetsFetching-yxL6bBk")
public final class HandleAssetsFetchingContinuation extends t50.d_2 {
    public Object L$0;
    public NativeBidResponse L$1;
    public NativeAdAdapter L$2;
    public Object result;
    public int label;
    public final NativeAdLoader this$0;

    public HandleAssetsFetchingContinuation(NativeAdLoader nativeAdLoader, t50.d_2 continuation) {
        super(continuation);
        this.this$0 = nativeAdLoader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Only the sign bit is set, leaving the lower bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        Object handleAssetsFetching$moloco_sdk_release = this.this$0.handleAssetsFetching$moloco_sdk_release(null, null, null, 0L, this);
        // The suspension marker is returned as is, so the caller also suspends; any other value is
        // wrapped in s_2.
        return handleAssetsFetching$moloco_sdk_release == s50.a_2.COROUTINE_SUSPENDED ? handleAssetsFetching$moloco_sdk_release : new s_2(handleAssetsFetching$moloco_sdk_release);
    }
}
