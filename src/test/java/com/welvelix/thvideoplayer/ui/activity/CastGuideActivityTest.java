/*
 * Runs the cast guide flow against the app's own HTTP server. Each test fakes a Wi-Fi address,
 * opens the guide, and uses a real JDK HTTP and WebSocket client on loopback to act as the TV's
 * browser. openGuide must run first, because it writes the video, fills the Cache and sets up the
 * network. openPage then fetches the page, and that fetch is what makes the guide finish and start
 * the casting screen. The server is held statically in HttpServerHolder, so @After stops it and
 * clears the holder, and the next test binds a fresh server and port.
 */
package com.welvelix.thvideoplayer.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.content.ClipboardManager;

import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.view.CastHelpExpandView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import adapter.UriListAdapter;
import app.cast.HttpServer;
import app.util2.Cache;
import app.util2.FormatUtils;
import social.media.downloader.video.picture.saver.R;
import vs.HttpServerHolder;

@RunWith(RobolectricTestRunner.class)
public class CastGuideActivityTest {

    @After
    public void stopServer() {
        // The holder's server can be null when a test failed before the guide started one, so the
        // stop is guarded.
        HttpServer server = HttpServerHolder.getInstance().httpServer;
        if (server != null) {
            server.stop();
        }
        HttpServerHolder.setHttpServer(null);
    }

    @Test
    public void aTvBrowserOpensTheShownAddressAndPlaysTheVideoFromTheAppsServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These 16 bytes are the whole video file. The TV-side download is later compared with
        // them byte for byte.
        byte[] content = "0123456789abcdef".getBytes("UTF-8");
        CastGuideActivity guide = openGuide(app, content);
        String address = ((android.widget.TextView) guide.findViewById(R.id.tv_address)).getText().toString();
        assertTrue(address, address.matches("http://192\\.0\\.2\\.7:\\d+"));
        int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));

        Intent casting = openPage(app, guide, port);
        Robolectric.buildActivity(CastWebVideoActivity.class, casting).setup();

        // The page says it is ready; the screen loads the video into it, and the TV fetches it.
        LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();
        // With the JDK WebSocket, every onText must call request(1) to receive another message;
        // otherwise the listener would stop after the first one. Each message is queued for the
        // polling loop below.
        WebSocket socket = HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create("ws://127.0.0.1:" + port + "/ws"), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        messages.add(data.toString());
                        webSocket.request(1);
                        return CompletableFuture.completedFuture(null);
                    }
                }).get(5, TimeUnit.SECONDS);
        // The ready message (type 25 with empty data) is what makes the casting screen send the
        // video to load.
        socket.sendText("{\"type\":25,\"data\":{}}", true).get(5, TimeUnit.SECONDS);
        String url = null;
        // Each round first idles the main looper so the screen's queued work runs, then waits up
        // to 100 ms for a message. It keeps going until a type 3 message yields a url or 5 seconds
        // pass.
        for (long end = System.currentTimeMillis() + 5000; url == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            String message = messages.poll(100, TimeUnit.MILLISECONDS);
            if (message != null && new JSONObject(message).getInt("type") == 3) {
                url = new JSONObject(message).getJSONObject("data").getString("url");
            }
        }
        assertTrue("no load message", url != null);
        // The page resolves the url against its own address, as the TV's browser does.
        HttpURLConnection media = (HttpURLConnection) new URL(new URL("http://127.0.0.1:" + port + "/"), url).openConnection();
        assertEquals(200, media.getResponseCode());
        assertArrayEquals(content, media.getInputStream().readAllBytes());
        // abort drops the connection without the close handshake, so nothing waits on the server's
        // reply.
        socket.abort();
    }

    /** The player hands the guide its playlist through the Cache, then starts it, on Wi-Fi. */
    private static CastGuideActivity openGuide(Application app, byte[] content) throws Exception {
        // The file is written under the app's cache dir and wrapped as the only item of a
        // UriListAdapter. The adapter is stored in the Cache under the key the guide reads.
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), content);
        UriData item = new UriData();
        item.uri = Uri.fromFile(video);
        ArrayList<UriData> items = new ArrayList<>();
        items.add(item);
        Cache.getInstance().put(new UriListAdapter(items), "cast_guide_adapter");
        // The phone is on Wi-Fi with a LAN address (a documentation address; the TV reaches the
        // server on this machine's loopback).
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.0.2.7"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        link.addLinkAddress(new LinkAddress(InetAddress.getByName("192.0.2.7"), 24));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);

        // extra_index 0 points at the single item placed in the Cache.
        Intent start = new Intent(app, CastGuideActivity.class).putExtra("extra_index", 0).putExtra("extra_cast_type", 2);
        CastGuideActivity guide = Robolectric.buildActivity(CastGuideActivity.class, start).setup().get();
        // Idling the main looper lets the guide finish its posted start-up work, so the address
        // view is filled in before anyone reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    /** The TV's browser opens the page; the guide hands over to the casting screen. */
    private static Intent openPage(Application app, CastGuideActivity guide, int port) throws Exception {
        // The root page is fetched over loopback. The check that its body mentions "WebSocket"
        // confirms it is the casting page and not an error body.
        HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), "UTF-8").contains("WebSocket"));
        // The page request is served on the server's thread. Idling the main looper lets the guide
        // act on that request: it finishes and starts the casting screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
        Intent casting = shadowOf(app).getNextStartedActivity();
        assertEquals(CastWebVideoActivity.class.getName(), casting.getComponent().getClassName());
        return casting;
    }

    /**
     * Calls onClick on the index-th ClickableSpan, in the order getSpans returns them, just as a
     * tap on that link would. An index past the last span throws instead of clicking.
     */
    private static void clickLink(TextView view, int index) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[index].onClick(view);
    }

    /**
     * Reads the text of the clipboard's first item, which is what the last copy action put there.
     */
    private static String clip(Application app) {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void theGuideAndTheCastingScreenLeadToTheAddressTheSolutionsAndTheHelpPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CastGuideActivity guide = openGuide(app, new byte[]{1});
        // A tap on the address copies it, to type into the TV's browser.
        String address = guide.addressText.getText().toString();
        // Clicking the address row must put exactly the shown address on the clipboard.
        guide.findViewById(R.id.rl_address).performClick();
        assertEquals(address, clip(app));
        // "Solutions" opens the ways to reach the TV's browser; its flag row is copied.
        clickLink(guide.findViewById(R.id.tv_solutions), 0);
        Intent solutions = shadowOf(app).getNextStartedActivity();
        assertEquals(CastSolutionActivity.class.getName(), solutions.getComponent().getClassName());
        CastSolutionActivity solution = Robolectric.buildActivity(CastSolutionActivity.class, solutions).setup().get();
        solution.findViewById(R.id.rl_solution).performClick();
        assertEquals(app.getString(R.string.flag_solution), clip(app));

        // The casting screen's help button opens the help, whose links open the TV makers' pages.
        Intent casting = openPage(app, guide, Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        CastWebVideoActivity screen = Robolectric.buildActivity(CastWebVideoActivity.class, casting).setup().get();
        ((com.welvelix.common.ui.view.TitleBar.ButtonItem) screen.titleBar.viewButtons.get(1)).action.onButtonClick(screen.titleBar);
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(CastHelpActivity.class.getName(), help.getComponent().getClassName());
        CastHelpActivity helpPage = Robolectric.buildActivity(CastHelpActivity.class, help).setup().get();
        // Link i in every section must open pages[i], so each of the three sections carries the
        // same three links in the same order.
        String[] pages = {app.getString(R.string.chromecast_qa), app.getString(R.string.firecast_qa), app.getString(R.string.rokucast_qa)};
        for (CastHelpExpandView section : new CastHelpExpandView[]{helpPage.expandFirst, helpPage.expandSecond, helpPage.expandThird}) {
            for (int i = 0; i < 3; i++) {
                clickLink(section.getSubtitle(), i);
                Intent view = shadowOf(app).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, view.getAction());
                assertEquals(pages[i], view.getDataString());
            }
        }
    }

    @Test
    public void whatTheTvPageReportsShowsOnTheCastingScreenAndABlockedAutoplayShowsItsHint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CastGuideActivity guide = openGuide(app, new byte[]{1});
        String address = guide.addressText.getText().toString();
        Intent casting = openPage(app, guide, Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        CastWebVideoActivity screen = Robolectric.buildActivity(CastWebVideoActivity.class, casting).setup().get();
        WebSocket socket = HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create("ws" + address.substring(4).replace("192.0.2.7", "127.0.0.1") + "/ws"), new WebSocket.Listener() {
                }).get(5, TimeUnit.SECONDS);
        // The page is ready, knows the length, then the browser refuses to start playing.
        for (String message : new String[]{"{\"type\":25,\"data\":{}}", "{\"type\":10,\"data\":{\"duration\":125}}",
                "{\"type\":24,\"data\":{\"errorCode\":1005,\"errorMessage\":\"NotAllowedError\"}}"}) {
            // The messages are sent one by one, each awaited, so the screen receives ready, then
            // the duration of 125, then the refused autoplay error, in that order.
            socket.sendText(message, true).get(5, TimeUnit.SECONDS);
        }
        // The expected text comes from the app's own formatter, so the check does not depend on
        // how 125 seconds is written.
        String length = FormatUtils.formatClock(125);
        // The loop waits until both the duration text and an alert dialog appear, or 5 seconds
        // pass. The 20 ms sleep gives the WebSocket thread time between idles of the main looper.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && !(length.equals(screen.durationView.getText().toString()) && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The assertions run after the loop, so a timeout fails with the values actually shown
        // rather than hanging.
        assertEquals(length, screen.durationView.getText().toString());
        assertEquals(app.getString(R.string.title_dialog_cast_auto_play_failed),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        socket.abort();
    }
}
