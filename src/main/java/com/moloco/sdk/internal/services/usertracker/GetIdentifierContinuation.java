/*
 * Continuation state for UserTrackerServiceImpl.getIdentifier, which can suspend more than once.
 * pending and identifier hold its working values between suspensions. invokeSuspend stores the
 * result, sets the top bit of labelBits and calls getIdentifier again with this object.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl", f = "UserTrackerService.kt", l = {48, 33,
        36}, m = "getIdentifier")
public final class GetIdentifierContinuation extends t50.d_2 {
    public Object result;
    public int labelBits;
    public final UserTrackerServiceImpl outer;
    public Object pending;
    public Object identifier;
    public GetIdentifierContinuation(UserTrackerServiceImpl outer, t50.d_2 completion) {
        super(completion);
        this.outer = outer;
    }
    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        return outer.getIdentifier(this);
    }
}
