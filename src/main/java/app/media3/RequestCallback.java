/*
 * Handles the HTTP reply to a request made for page script. A response body is read in full and
 * posted, together with the response, as a type-0 DispatchTask for cookie reporting, while
 * failures are only logged.
 */
package app.media3;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.module.AppContext;

public final class RequestCallback implements Callback {

    public final MediaDetector.MediaJs jsInterface;

    public RequestCallback(MediaDetector.MediaJs jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        MediaDetector.logger.error("requestUrlInClient failed", null);
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {
        ResponseBody body = response.body();
        if (body != null) {
            try {
                try {
                    // Reading the body consumes it. An IOException here is logged and nothing is
                    // posted.
                    final String string = body.string();
                    final Response response2 = response;
                    AppContext.post(new DispatchTask(this, response2, string, 0));
                } catch (IOException e) {
                    MediaDetector.logger.error(null, e);
                }
            } catch (Throwable error) {
                try {
                    body.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(
                            closeError
                    );
                }
                throw error;
            }
        }
        if (body != null) {
            body.close();
        }
    }
}
