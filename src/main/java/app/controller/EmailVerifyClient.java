/*
 * Sends and checks email verification codes against a store server through a lazily created
 * singleton. Both calls build the URL from the email_verify_server preference, whose default
 * depends on use_staging_server. Each uses a copy of the shared OkHttp client with 10-second
 * connect, read and write timeouts. Each posts its fields as a form, with a signature from
 * HmacSigner.signHmac over the same fields as JSON in the DC-Signature header. Server errors
 * become VerificationException carrying the server's error code, and a body that is not usable
 * JSON gives -1.
 */
package app.controller;

import android.content.Context;
import android.net.Uri;

import app.account.VerificationException;
import app.module.Logger;
import app.media2.LogUtil;
import app.media.SharedInstanceHolder;
import app.util.StringHelper;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class EmailVerifyClient {

    /**
     * getInstance sets this to the application context, so the singleton does not keep a caller's
     * Activity alive.
     */
    public Context context;

    public static EmailVerifyClient instance;

    public static final Logger LOG = new Logger(Logger.createTag(""));

    /**
     * Double-checked creation: the unlocked test skips the lock once an instance exists, and the
     * test inside the lock stops two racing callers from both creating one. The context from the
     * first call wins, and later arguments are ignored.
     */
    public static EmailVerifyClient getInstance(Context context) {
        if (instance == null) {
            synchronized (EmailVerifyClient.class) {
                if (instance == null) {
                    EmailVerifyClient emailVerifyClient = new EmailVerifyClient();
                    emailVerifyClient.context = context.getApplicationContext();
                    instance = emailVerifyClient;
                }
            }
        }
        return instance;
    }

    /**
     * Returns normally on any HTTP 200 without reading the body. Any other status becomes a
     * VerificationException built from the error_code and error fields of the JSON body, and
     * transport failures surface as IOException.
     */
    public void sendVerifyCodeEmail(String email) throws VerificationException, IOException {
        Logger logger = HmacSigner.logger;
        Context context = this.context;
        boolean useStaging = AppSettings.prefs.getBoolean(context, "use_staging_server", false);
        String url = AppSettings.prefs.getString(context, "email_verify_server", useStaging ? "https://store-test.example" : "https://store.example").concat("/api/v2/captcha/email");
        logger.debug("will sendVerifyCodeEmail, url: " + url);
        Uri uri = Uri.parse(url).buildUpon().build();
        OkHttpClient.Builder clientBuilder = SharedInstanceHolder.getInstance().newBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        clientBuilder.connectTimeout(10L, timeUnit);
        clientBuilder.readTimeout(10L, timeUnit);
        clientBuilder.writeTimeout(10L, timeUnit);
        OkHttpClient client = clientBuilder.build();
        // Milliseconds since the epoch. The same string goes into the form and into the signed
        // JSON so the two agree.
        String timestamp = Long.toString(new Date().getTime());
        String normalizedEmail = StringHelper.orDefault(email, "");
        String packageName = this.context.getPackageName();
        HashMap hashMap = com.apm.insight.e.a.c_2.b("email", normalizedEmail, "package_name", packageName);
        hashMap.put("timestamp", timestamp);
        // The signed string is the JSON of the map built above, while the form carries email,
        // package_name and timestamp. When a field is added, both must change together.
        String requestBody = new JSONObject(hashMap).toString();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("email", normalizedEmail);
        formBuilder.add("package_name", packageName);
        formBuilder.add("timestamp", timestamp);
        FormBody formBody = formBuilder.build();
        String signature = HmacSigner.signHmac(requestBody);
        logger.debug("requestBody:" + requestBody + " signature:" + signature);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri.toString());
        requestBuilder.addHeader("DC-Signature", signature);
        requestBuilder.post(formBody);
        // try-with-resources closes the response on every exit, including the exceptions thrown
        // inside.
        try (Response response = client.newCall(requestBuilder.build()).execute()) {
            if (response.code() != 200) {
                String body = response.body().string();
                try {
                    logger.error("send verify email failed, responseBody=" + body, null);
                    // A body that is not JSON, or lacks error_code or error, throws JSONException,
                    // which is turned into a VerificationException with errorCode -1.
                    JSONObject errorJson = new JSONObject(body);
                    int errorCode = errorJson.getInt("error_code");
                    String error = errorJson.getString("error");
                    logger.error("send verify email failed, errorCode=" + errorCode, null);
                    throw new VerificationException(error, errorCode);
                } catch (JSONException e) {
                    logger.error("JSONException when send verify email, body: " + body, e);
                    VerificationException verificationException = new VerificationException(e);
                    verificationException.errorCode = -1;
                    throw verificationException;
                }
            }
        }
    }

    /**
     * Returns the boolean data.status from a 200 body. Non-200 responses raise
     * VerificationException from error_code and message; this endpoint reads message where
     * sendVerifyCodeEmail reads error.
     */
    public boolean verifyCode(String email, String code) throws VerificationException, IOException {
        LogUtil.logWithValue("==> verifyCode: ", code, LOG);
        Logger logger = HmacSigner.logger;
        Context context = this.context;
        boolean useStaging = AppSettings.prefs.getBoolean(context, "use_staging_server", false);
        String url = AppSettings.prefs.getString(context, "email_verify_server", useStaging ? "https://store-test.example" : "https://store.example").concat("/api/v2/captcha/email/verify");
        Response response = null;
        try {
            OkHttpClient.Builder clientBuilder = SharedInstanceHolder.getInstance().newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(10L, timeUnit);
            clientBuilder.readTimeout(10L, timeUnit);
            clientBuilder.writeTimeout(10L, timeUnit);
            OkHttpClient client = clientBuilder.build();
            String timestamp = Long.toString(System.currentTimeMillis());
            String normalizedEmail = StringHelper.orDefault(email, "");
            String packageName = this.context.getPackageName();
            HashMap hashMap = new HashMap();
            hashMap.put("email", normalizedEmail);
            hashMap.put("code", code);
            hashMap.put("package_name", packageName);
            hashMap.put("timestamp", timestamp);
            // The signed JSON and the form body carry the same four fields, including the code.
            String requestBody = new JSONObject(hashMap).toString();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("email", normalizedEmail);
            formBuilder.add("code", code);
            formBuilder.add("package_name", packageName);
            formBuilder.add("timestamp", timestamp);
            FormBody formBody = formBuilder.build();
            String signature = HmacSigner.signHmac(requestBody);
            logger.debug("requestBody:" + requestBody + " signature:" + signature);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.addHeader("DC-Signature", signature);
            requestBuilder.post(formBody);
            response = client.newCall(requestBuilder.build()).execute();
            int responseCode = response.code();
            ResponseBody body = response.body();
            if (responseCode == 200) {
                if (body == null) {
                    logger.error("verify code failed, response body is null", null);
                    throw new VerificationException("Failed", -1);
                }
                String result = body.string();
                logger.debug("Action Result:" + result);
                // A 200 body that is not JSON or has no data.status throws JSONException, which
                // ends up as VerificationException Failed with -1.
                boolean status = new JSONObject(result).getJSONObject("data").getBoolean("status");
                return status;
            } else {
                if (body == null) {
                    logger.error("verify code failed, response body is null", null);
                    throw new VerificationException("Failed", -1);
                }
                JSONObject errorJson = new JSONObject(body.string());
                int errorCode = errorJson.getInt("error_code");
                String message = errorJson.getString("message");
                logger.error("verify code failed, errorCode=" + errorCode, null);
                throw new VerificationException(message, errorCode);
            }
        } catch (VerificationException e) {
            throw e;
        } catch (Exception e) {
            logger.error("JSONException when email account bind: ", e);
            if (e instanceof JSONException) {
                throw new VerificationException("Failed", -1);
            }
            throw new IOException(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
