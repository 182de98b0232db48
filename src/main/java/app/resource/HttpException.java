/*
 * IOException for an HTTP failure; its message joins the response message and the code, for
 * example "Not Found, status code: 404".
 */
package app.resource;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1;

    public HttpException(int responseCode, @Nullable IOException cause, String responseMessage) {
        super(responseMessage + ", status code: " + responseCode, cause);
    }
}
