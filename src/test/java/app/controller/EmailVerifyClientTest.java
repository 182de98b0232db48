/*
 * Runs the email verification client against a local stub code server on a port the system picks.
 * Each test points the client at that server through the email_verify_server setting and rebuilds
 * the client singleton so that it uses the address. The code that was actually sent is read back
 * from the server's log. Refusals are checked to carry the server's status as the exception's
 * errorCode.
 */
package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.account.VerificationException;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.verify.EmailCodeServer;

/** Passcode recovery by email: the code the server sends checks once, a wrong one never. */
@RunWith(RobolectricTestRunner.class)
public class EmailVerifyClientTest {
    private EmailCodeServer server;
    private EmailVerifyClient client;

    @Before
    public void setUp() throws Exception {
        server = new EmailCodeServer(0);
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.prefs.putString(context, "email_verify_server", server.url());
        // Clearing the cached instance makes getInstance build a new client that reads this test's
        // server setting; without it, a client from an earlier test would keep that test's port.
        EmailVerifyClient.instance = null;
        client = EmailVerifyClient.getInstance(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the final space-separated word of the last log line as the code, so a line ending "...
     * 123456" gives "123456"; a send must have been logged first, or log.get(-1) throws.
     */
    private String lastCode() {
        List<String> log = server.log();
        String line = log.get(log.size() - 1);
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    @Test
    public void sentCodeVerifiesOnceAndWrongCodeFails() throws Exception {
        client.sendVerifyCodeEmail("user@example.com");
        String code = lastCode();
        // The wrong guess must differ from the real code: it is "000000" unless that is the code,
        // in which case "111111".
        assertFalse(client.verifyCode("user@example.com", code.equals("000000") ? "111111" : "000000"));
        assertTrue(client.verifyCode("user@example.com", code));
        // A second check with the same code must fail, so a code is spent once it has verified.
        assertFalse(client.verifyCode("user@example.com", code));
    }

    @Test
    public void refusedAddressGivesTheServersErrorCode() throws Exception {
        try {
            client.sendVerifyCodeEmail("not-an-address");
            fail("expected a refusal");
        } catch (VerificationException e) {
            assertEquals(400, e.errorCode);
        }
    }

    @Test
    public void refusedCodeCheckGivesTheServersErrorCode() throws Exception {
        try {
            client.verifyCode("not-an-address", "123456");
            fail("expected a refusal");
        } catch (VerificationException e) {
            assertEquals(400, e.errorCode);
        }
    }
}
