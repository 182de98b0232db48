/*
 * Holds the state of CustomUserEventBuilderServiceImpl.userAdInteractionExt between its suspension
 * and resumption, following the standard suspend-function continuation pattern. Before suspending,
 * the method saves its working values (service, timestamp, recorder and three payloads) in these
 * fields. On resumption, invokeSuspend stores the incoming result and calls the method again with
 * this object and placeholder arguments, so the method continues from the saved fields.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.LoadLastVisitTask;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(
        c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl",
        f = "CustomUserEventBuilderServiceImpl.kt",
        l = {67},
        m = "userAdInteractionExt")
public final class UserAdInteractionExtContinuation extends t50.d_2 {
    public Object result;
    // Keeps the resume label in its low bits, and invokeSuspend adds the top bit as a resumption
    // marker.
    public int labelBits;
    public final CustomUserEventBuilderServiceImpl outer;
    public CustomUserEventBuilderServiceImpl service;
    public long timestamp;
    public UserEventService.UserInteraction recorder;
    public LoadLastVisitTask.Payload eventData;
    public LoadLastVisitTask.Payload sessionData;
    public LoadLastVisitTask.Payload userData;
    public UserAdInteractionExtContinuation(CustomUserEventBuilderServiceImpl outer, t50.d_2 completion) {
        super(completion);
        this.outer = outer;
    }
    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the low label bits
        // unchanged.
        this.labelBits |= Integer.MIN_VALUE;
        return outer.userAdInteractionExt(0L, null, this);
    }
}
