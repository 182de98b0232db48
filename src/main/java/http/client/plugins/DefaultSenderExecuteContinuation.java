/*
 * Saved suspension state for the default sender's execute call, holding the sender, a label and
 * the last result. On resume it stores the result, sets the sign bit of label and calls the
 * sender's a method again with a null request and itself.
 */
package http.client.plugins;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@t50.f_2(c = "io.ktor.client.plugins.HttpSend$DefaultSender", f = "HttpSend.kt", l = {132}, m = "execute")
public final class DefaultSenderExecuteContinuation extends t50.d_2 {
    public int label;
    public Object result;
    public final p40.d1_2.b_2 sender;

    public DefaultSenderExecuteContinuation(p40.d1_2.b_2 defaultSender, t50.d_2 completion) {
        super(completion);
        this.sender = defaultSender;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return sender.a(null, this);
    }
}
