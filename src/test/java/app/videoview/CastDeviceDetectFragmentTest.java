package app.videoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;
import com.welvelix.thinkcast.core.HttpServerService;
import com.welvelix.thvideoplayer.model.UriData;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import app.controller.AppSettings;
import cast.control.CastController;
import stub.tv.CastTv;
import stub.tv.DlnaRenderer;

@RunWith(RobolectricTestRunner.class)
public class CastDeviceDetectFragmentTest {
    private DlnaRenderer tv;

    @After
    public void tearDown() {
        if (tv != null) {
            tv.stop();
        }
        CastController.getInstance().release();
        if (CastTv.get() != null) {
            CastTv.get().stop();
        }
        // The media router and the Cast stand-ins are process-wide; a later test starts them again
        // for its own application.
        try {
            for (String[] field : new String[][]{{"androidx.mediarouter.media.MediaRouter", "sGlobal"},
                    {"com.google.android.gms.cast.framework.CastContext", "instance"}, {"stub.tv.CastTv", "instance"}}) {
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppSettings.prefs.remove(RuntimeEnvironment.getApplication(), "dlna_search_address");
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDlnaTvFoundOnTheLanIsPickedFromThePlayerAndPlaysTheVideoFromTheAppsServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThVideoViewFragment fragment = openPlayerAndDetect(app);
        pick(fragment, "Living room TV");
        startWebServerService(app);
        waitFor(() -> "PLAYING".equals(tv.state));
        assertEquals("http://127.0.0.1:8387/clip.mp4", tv.uri);
        assertEquals("PLAYING", tv.state);
    }

    private static void pick(ThVideoViewFragment fragment, String name) throws InterruptedException {
        waitFor(() -> detectFragment(fragment) != null && detectFragment(fragment).deviceAdapter.devices.size() > 1);
        CastDeviceDetectFragment devices = detectFragment(fragment);
        int position = devices.deviceAdapter.devices.get(0).text.equals(name) ? 0 : 1;
        assertEquals(name, devices.deviceAdapter.devices.get(position).text);
        devices.deviceList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private ThVideoViewFragment openPlayerAndDetect(Application app) throws Exception {
        tv = new DlnaRenderer("Living room TV");
        AppSettings.prefs.putString(app, "dlna_search_address", tv.searchAddress());
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        File video = new File(app.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        UriData data = new UriData();
        data.uri = Uri.fromFile(video);
        Intent open = new Intent(app, PreviewOnlineVideoActivity.class).putExtra("url_data", data);
        PreviewOnlineVideoActivity player = Robolectric.buildActivity(PreviewOnlineVideoActivity.class, open).setup().get();
        ThVideoViewFragment fragment = (ThVideoViewFragment) player.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // The cast button of the player's title bar.
        fragment.playManager.startTvDetection();
        return fragment;
    }

    /** Robolectric records the web server service's start; it is run here as Android would. */
    private static void startWebServerService(Application app) throws Exception {
        Intent[] serve = new Intent[1];
        waitFor(() -> {
            for (Intent started; serve[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (HttpServerService.class.getName().equals(started.getComponent().getClassName())) {
                    serve[0] = started;
                }
            }
            return serve[0] != null;
        });
        Robolectric.buildService(HttpServerService.class, serve[0]).create().startCommand(0, 1);
    }

    private static CastDeviceDetectFragment detectFragment(ThVideoViewFragment fragment) {
        Fragment found = fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
        return (CastDeviceDetectFragment) found;
    }
}
