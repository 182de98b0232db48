package app.media3;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.http.HttpBody;
import app.http.HttpCall;
import app.http.HttpCallback;
import app.http.HttpResponse;

import app.module.AppContext;

public final class RequestCallback implements HttpCallback {

    public final MediaDetector.MediaJs jsInterface;

    public RequestCallback(MediaDetector.MediaJs jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public final void onFailure(@NonNull HttpCall call, @NonNull IOException e) {
        MediaDetector.logger.error("requestUrlInClient failed", null);
    }

    @Override
    public final void onResponse(@NonNull HttpCall call, @NonNull HttpResponse response) {
        HttpBody body = response.body;
        if (body != null) {
            try {
                try {
                    final String string = body.string();
                    final HttpResponse response2 = response;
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
