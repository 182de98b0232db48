/*
 * Continuation state for CustomUserEventBuilderServiceImpl.userAdInteractionExtAsQueryParameter,
 * following the same pattern: queryName is kept across the suspension, and invokeSuspend records
 * the result and re-enters the method with this object, setting the top bit of labelBits first.
 */
package com.moloco.sdk.internal.services.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = {52}, m = "userAdInteractionExtAsQueryParameter")
public final class UserAdInteractionQueryContinuation extends t50.d_2 {
    public Object result;
    public int labelBits;
    public final CustomUserEventBuilderServiceImpl outer;
    public String queryName;
    public UserAdInteractionQueryContinuation(CustomUserEventBuilderServiceImpl outer, t50.d_2 completion) {
        super(completion);
        this.outer = outer;
    }
    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.labelBits |= Integer.MIN_VALUE;
        // The placeholder arguments are passed because the resumed method takes this continuation
        // as its source of state.
        return outer.userAdInteractionExtAsQueryParameter(0L, null, null, this);
    }
}
