/*
 * Declares the steps of an HTTP exchange over a Connection. These are writing request headers and
 * a body Sink, flushing and finishing the request, reading response headers, opening the response
 * body Source, and cancelling.
 */
package net.jalvovia.exchange;

import connection.Connection;

import http.Request;
import http.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stream.Sink;
import stream.Source;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface ExchangeCodec {
    @NotNull
    Sink createRequestBody(@NotNull Request request, long contentLength) throws IOException;

    void writeRequestHeaders(@NotNull Request request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    @Nullable
    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    @NotNull
    Source openResponseBody(@NotNull Response response) throws IOException;

    @NotNull
    Connection getConnection();

    void cancel();

    long reportedContentLength(@NotNull Response response) throws IOException;
}
