/*
 * Saved suspension state for the call validator's exception processing. Its fields carry the call,
 * the cause, the handler iterator, a label and the last result across suspensions; on resume it
 * stores the result, sets the sign bit of label and calls the static p40.z_2.a with null arguments
 * and itself.
 */
package http.client.plugins;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "io.ktor.client.plugins.HttpCallValidatorKt", f = "HttpCallValidator.kt", l = {117, 118}, m = "HttpCallValidator$lambda$2$processException")
public final class ProcessExceptionContinuation extends t50.d_2 {
    public s40.b_2 call;
    public Throwable cause;
    public Iterator handlers;
    public Object result;
    public int label;

    public ProcessExceptionContinuation(r50.f_2 completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return p40.z_2.a(null, null, null, this);
    }
}
