package app.resource;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1;

    public HttpException(int responseCode, @Nullable IOException cause, String responseMessage) {
        // The message combines the response message and the status code.
        super(com.google.android.gms.measurement.internal.a_2.a(responseCode, responseMessage, ", status code: "), cause);
    }
}
