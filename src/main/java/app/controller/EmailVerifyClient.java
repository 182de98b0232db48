package app.controller;

import android.content.Context;
import android.net.Uri;

import account.VerificationException;
import app.module.Logger;
import app.media2.LogUtil;
import app.media.SharedInstanceHolder;
import util.StringHelper;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import s70.a0_2;
import s70.f0_2;
import s70.g0_2;
import s70.q_2;
import s70.y_2;

public final class EmailVerifyClient {

    public Context context;

    public static EmailVerifyClient instance;

    public static final Logger LOG = new Logger(Logger.createTag(""));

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

    public void sendVerifyCodeEmail(String email) throws VerificationException, IOException {
        Logger logger = HmacSigner.logger;
        Context context = this.context;
        boolean useStaging = AppSettings.prefs.getBoolean(context, "use_staging_server", false);
        String url = (useStaging ? "https://store-test.example" : "https://store.example").concat("/api/v2/captcha/email");
        logger.debug("will sendVerifyCodeEmail, url: " + url);
        Uri uri = Uri.parse(url).buildUpon().build();
        y_2.a_2 clientBuilder = SharedInstanceHolder.getInstance().b();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        clientBuilder.b(10L, timeUnit);
        clientBuilder.c(10L, timeUnit);
        clientBuilder.d(10L, timeUnit);
        y_2 client = new y_2(clientBuilder);
        String timestamp = Long.toString(new Date().getTime());
        String normalizedEmail = StringHelper.orDefault(email, "");
        String packageName = this.context.getPackageName();
        HashMap hashMap = com.apm.insight.e.a.c_2.b("email", normalizedEmail, "package_name", packageName);
        hashMap.put("timestamp", timestamp);
        String requestBody = new JSONObject(hashMap).toString();
        q_2.a_2 formBuilder = new q_2.a_2();
        formBuilder.a("email", normalizedEmail);
        formBuilder.a("package_name", packageName);
        formBuilder.a("timestamp", timestamp);
        q_2 formBody = new q_2(formBuilder.a, formBuilder.b);
        String signature = HmacSigner.signHmac(requestBody);
        logger.debug("requestBody:" + requestBody + " signature:" + signature);
        a0_2.a_2 requestBuilder = new a0_2.a_2();
        requestBuilder.j(uri.toString());
        requestBuilder.a("DC-Signature", signature);
        requestBuilder.h(formBody);
        try (f0_2 response = client.a(requestBuilder.b()).execute()) {
            if (response.e != 200) {
                String body = response.h.string();
                try {
                    logger.error("send verify email failed, responseBody=" + body, null);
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

    public boolean verifyCode(String email, String code) throws VerificationException, IOException {
        LogUtil.logWithValue("==> verifyCode: ", code, LOG);
        Logger logger = HmacSigner.logger;
        Context context = this.context;
        boolean useStaging = AppSettings.prefs.getBoolean(context, "use_staging_server", false);
        String url = (useStaging ? "https://store-test.example" : "https://store.example").concat("/api/v2/captcha/email/verify");
        f0_2 response = null;
        try {
            y_2.a_2 clientBuilder = SharedInstanceHolder.getInstance().b();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            clientBuilder.b(10L, timeUnit);
            clientBuilder.c(10L, timeUnit);
            clientBuilder.d(10L, timeUnit);
            y_2 client = new y_2(clientBuilder);
            String timestamp = Long.toString(System.currentTimeMillis());
            String normalizedEmail = StringHelper.orDefault(email, "");
            String packageName = this.context.getPackageName();
            HashMap hashMap = new HashMap();
            hashMap.put("email", normalizedEmail);
            hashMap.put("code", code);
            hashMap.put("package_name", packageName);
            hashMap.put("timestamp", timestamp);
            String requestBody = new JSONObject(hashMap).toString();
            q_2.a_2 formBuilder = new q_2.a_2();
            formBuilder.a("email", normalizedEmail);
            formBuilder.a("code", code);
            formBuilder.a("package_name", packageName);
            formBuilder.a("timestamp", timestamp);
            q_2 formBody = new q_2(formBuilder.a, formBuilder.b);
            String signature = HmacSigner.signHmac(requestBody);
            logger.debug("requestBody:" + requestBody + " signature:" + signature);
            a0_2.a_2 requestBuilder = new a0_2.a_2();
            requestBuilder.j(url);
            requestBuilder.a("DC-Signature", signature);
            requestBuilder.h(formBody);
            response = client.a(requestBuilder.b()).execute();
            int responseCode = response.e;
            g0_2 body = response.h;
            if (responseCode == 200) {
                if (body == null) {
                    logger.error("verify code failed, response body is null", null);
                    throw new VerificationException("Failed", -1);
                }
                String result = body.string();
                logger.debug("Action Result:" + result);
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
