package app.ads.gam;

import android.util.Log;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.DownloadedParentListFragment;
import app.download.view.BatchView;
import app.module.Logger;
import app.ads.convert.ResultCallback2;
import presenter.BasePresenterFragment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Serves three unrelated roles, and each method casts owner to a different type. A method called
 * on an instance whose owner is another type throws ClassCastException.
 */
public final class CctUploader implements ResultCallback2, TitleBar.g_2 {
    public final Object owner;

    /**
     * POSTs the request as gzipped JSON. Connection and encoding failures come back as status 500
     * and 400 instead of exceptions.
     */
    public dg.b_2.b_3 sendRequest(dg.b_2.a_2 request) throws IOException {
        dg.b_2 cctTransportBackend = (dg.b_2) this.owner;
        URL url = request.a;
        String TAG = jg.a_2.c("CctTransportBackend");
        if (Log.isLoggable(TAG, 4)) {
            Log.i(TAG, String.format("Making request to: %s", url));
        }

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend's g
        // field.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(cctTransportBackend.g);
        connection.setDoOutput(true);
        // Redirects are not followed here. 301, 302 and 307 are returned with their Location so
        // the caller decides whether to retry.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.c;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = connection.getOutputStream();

            // On failure, the gzip stream is closed before the raw stream. Close errors are
            // attached as suppressed, so the original error is the one thrown.
            try {
                OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    ml.d_2 jsonWriter = cctTransportBackend.a;
                    eg.m_2 input = request.b;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    ml.e_2 config = jsonWriter.a;
                    ml.f_2 writerContext = new ml.f_2(bufferedWriter, config.a, config.b, config.c, config.d);
                    writerContext.h(input);
                    writerContext.j();
                    // The writer must be flushed here, because closing the gzip stream below does
                    // not drain the BufferedWriter above it. Any text left buffered would be lost.
                    writerContext.b.flush();
                } catch (Throwable writeError) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }

                    throw writeError;
                }
                // Closing the gzip stream writes its trailer. It must happen before the response
                // is read, or the body sent is incomplete.
                gZIPOutputStream.close();
            } catch (Throwable streamError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                }

                throw streamError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException connectError) {
            jg.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
            return new dg.b_2.b_3(500, (URL) null, 0L);
        } catch (kl.b_2 | IOException encodeError) {
            jg.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
            return new dg.b_2.b_3(400, (URL) null, 0L);
        }

        dg.b_2.b_3 backendResponse;
        // Errors from reading the status or the response body are not caught and reach the caller.
        int responseCode = connection.getResponseCode();
        TAG = jg.a_2.c("CctTransportBackend");
        if (Log.isLoggable(TAG, 4)) {
            Log.i(TAG, String.format("Status Code: %d", responseCode));
        }
        jg.a_2.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        jg.a_2.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            // Statuses other than 200 and the three redirects return without reading a body.
            if (responseCode != 200) {
                backendResponse = new dg.b_2.b_3(responseCode, (URL) null, 0L);
            } else {
                InputStream inputStream = connection.getInputStream();

                try {
                    InputStream inputStream2 = inputStream;
                    // The body is decompressed only when the server declares gzip; otherwise it is
                    // read as is.
                    if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                        inputStream2 = new GZIPInputStream(inputStream);
                    }

                    try {
                        backendResponse = new dg.b_2.b_3(responseCode, (URL) null,
                                eg.u_2.a(new BufferedReader(new InputStreamReader(inputStream2))).a);
                    } catch (Throwable readError) {
                        if (inputStream2 != null) {
                            try {
                                inputStream2.close();
                            } catch (Throwable closeError) {
                                readError.addSuppressed(closeError);
                            }
                        }

                        throw readError;
                    }

                    if (inputStream2 != null) {
                        inputStream2.close();
                    }
                } catch (Throwable responseError) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable closeError) {
                            responseError.addSuppressed(closeError);
                        }
                    }

                    throw responseError;
                }

                if (inputStream != null) {
                    inputStream.close();
                }

                return backendResponse;
            }
        } else {
            String headerField = connection.getHeaderField("Location");
            backendResponse = new dg.b_2.b_3(responseCode, new URL(headerField), 0L);
        }

        return backendResponse;
    }

    public CctUploader(Object owner) {
        this.owner = owner;
    }

    @Override
    public void c(View view) {
        DownloadedParentListFragment fragment = (DownloadedParentListFragment) this.owner;
        Logger log = DownloadedParentListFragment.log;
        BasePresenterFragment fileListFragment = fragment.getFileListFragment();
        if (fileListFragment != null) {
            ((BatchView) fileListFragment.delegate.getView()).onBatchStart();
        }
    }

    @Override
    public Object get() {
        LoadLastVisitTask unit = (LoadLastVisitTask) this.owner;
        return android.support.v4.media.a_2.a("onAdShown (", LogFormatter.describeAdUnit(unit.adUnit), ")");
    }
}
