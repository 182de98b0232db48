/*
 * Saved suspension state for response validation, carrying the response, the handler iterator, a
 * label and the last result. On resume it stores the result, sets the sign bit of label and calls
 * the static p40.z_2.b with null arguments and itself.
 */
package http.client.plugins;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "io.ktor.client.plugins.HttpCallValidatorKt", f = "HttpCallValidator.kt", l = 110, m = "HttpCallValidator$lambda$2$validateResponse")
public final class ValidateResponseContinuation extends t50.d_2 {
    public Iterator handlers;
    public Object result;
    public t40.c_2 response;
    public int label;

    public ValidateResponseContinuation(r50.f_2 completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return p40.z_2.b(null, null, this);
    }
}
