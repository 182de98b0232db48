package app.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.google.android.gms.cast.MediaStatus;
import com.welvelix.thinkcast.core.HttpServerService;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.io.File;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import app.controller.AppSettings;
import app.download.DownloadRows;
import app.media.MediaStoreQueryTest;
import app.model.PlayState;
import app.player.VideoPlayerController;
import cast.control.CastController;
import stub.tv.CastTv;
import social.media.downloader.video.picture.saver.R;
import stub.tv.DlnaRenderer;

/** Casting from the player: the device sheet lists the TVs found, and the picked one plays the video from the app's server. */
@RunWith(RobolectricTestRunner.class)
public class CastDeviceDetectFragmentTest {
    /**
     * The server is expected to offer the opened file under its own name on port 8387; clip.mp4 is
     * the name openPlayerAndPick and the document tests use.
     */
    private static final String SERVED = "http://127.0.0.1:8387/clip.mp4";
    private DlnaRenderer tv;
    private org.robolectric.android.controller.ActivityController<? extends androidx.fragment.app.FragmentActivity> screen;
    private org.robolectric.android.controller.ActivityController<MainActivity> main;
    /**
     * A channel and a lock on a file in the temp directory make test runs on this machine that
     * need the same port go one at a time.
     */
    private FileChannel portLockFile;
    private FileLock portLock;

    /** The web server's port is fixed: other test runs on this machine wait for it. */
    @Before
    public void lockWebServerPort() throws Exception {
        portLockFile = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "cast-web-server-8387.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        // lock() blocks while another process holds the file, so only one run at a time goes on to
        // the port check.
        portLock = portLockFile.lock();
        // A probe socket with address reuse is bound every 200 ms for up to 60 s until 8387 can be
        // bound; the probe is closed at once, and the last IOException is rethrown after the
        // deadline.
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200)) {
            try (java.net.ServerSocket free = new java.net.ServerSocket()) {
                free.setReuseAddress(true);
                free.bind(new java.net.InetSocketAddress(8387));
                return;
            } catch (java.io.IOException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        // The clean-up sits in finally so the server, the TV, the singletons and the port lock are
        // released even when a screen step throws.
        try {
            // A cast outlives the player screen: its controller (and its progress timer) ends here.
            VideoPlayerController player = ((ThVideoViewFragment) screen.get().getSupportFragmentManager()
                    .findFragmentByTag("VIDEO_FRAGMENT")).playManager.playController;
            screen.pause().stop().destroy();
            player.destroy();
            if (main != null) {
                main.pause().stop().destroy();
            }
            // A final idle runs whatever the destroy calls posted, before the singletons below are
            // cleared.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // A new service instance is built only to run its onDestroy, the path this test uses
            // to end the app's web server.
            Robolectric.buildService(HttpServerService.class).destroy();
            if (tv != null) {
                tv.stop();
            }
            CastController.getInstance().release();
            // instance is set to null after release so the next test gets a new controller rather
            // than one tied to this test's application.
            CastController.instance = null;
            app.player.PlayerCache.instance = null;
            // The media router and the Cast stand-ins are process-wide; a later test starts them
            // again for its own application.
            for (String[] field : new String[][]{{"androidx.mediarouter.media.MediaRouter", "sGlobal"},
                    {"com.google.android.gms.cast.framework.CastContext", "instance"}, {"stub.tv.CastTv", "instance"}}) {
                // Each pair is a class name and a static field; setAccessible lets the field be
                // set to null whatever its access modifier.
                java.lang.reflect.Field f = Class.forName(field[0]).getDeclaredField(field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
            // The search address points at this test's renderer, so it is removed before the next
            // test makes a new one.
            AppSettings.prefs.remove(RuntimeEnvironment.getApplication(), "dlna_search_address");
            DownloadRows.clear();
            // The port lock is released last, after the server is down, so a waiting run can bind
            // 8387.
            portLock.release();
            portLockFile.close();
        }
    }

    /**
     * Polls for up to 20 s, each round moving the main looper on 20 ms and sleeping 20 ms so
     * background threads can progress; a final idle runs anything left, and the failure message
     * includes the app's executor as text.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; the app's pool: " + app.module.AppExecutors.sExecutor, condition.getAsBoolean());
    }

    @Test
    public void aDlnaTvFoundFromThePlayerPlaysTheAppsVideoAndObeysPauseSeekAndStop() throws Exception {
        ThVideoViewFragment fragment = castFromThePlayer("Living room TV");
        // The TV reports PLAYING only after it was given the video, so its URI must be the served
        // address and not the local file.
        waitFor(() -> "PLAYING".equals(tv.state));
        assertEquals(SERVED, tv.uri);
        // DLNA states are UPnP transport state names; the resume check asks for a PLAYING log
        // entry after the 30 s seek.
        control(fragment, () -> tv.state, "PLAYING", "PAUSED_PLAYBACK", "STOPPED", tv::position,
                () -> tv.log().lastIndexOf("PLAYING") > tv.log().indexOf("seek 00:00:30"));
        assertTrue(tv.log().toString(), tv.log().contains("seek 00:00:30"));
    }

    @Test
    public void aGoogleCastTvPickedFromThePlayerPlaysTheAppsVideoAndObeysPauseSeekAndStop() throws Exception {
        ThVideoViewFragment fragment = castFromThePlayer(CastTv.NAME);
        waitFor(() -> CastTv.get().playerState == MediaStatus.PLAYER_STATE_PLAYING);
        assertEquals(SERVED, CastTv.get().contentUrl);
        // 60000 ms comes from the movie header that movie() writes.
        assertEquals(60000, CastTv.get().durationMs);
        control(fragment, () -> CastTv.get().playerState, MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.PLAYER_STATE_PAUSED,
                MediaStatus.PLAYER_STATE_IDLE, () -> CastTv.get().position(), () -> CastTv.get().playerState == MediaStatus.PLAYER_STATE_PLAYING);
    }

    /** Pause and resume from the player, a drag of the remote seek bar, then the remote view's stop button. */
    private static void control(ThVideoViewFragment fragment, Supplier<Object> state, Object playing, Object paused, Object stopped,
            java.util.function.LongSupplier position, BooleanSupplier resumedAfterSeek) throws Exception {
        // Pause and resume go through the player's own calls, and each one waits until the TV
        // reports the new state.
        fragment.playManager.pausePlayback(true);
        waitFor(() -> paused.equals(state.get()));
        VideoPlayerController player = fragment.playManager.playController;
        player.resumePlayback(true, false);
        waitFor(() -> playing.equals(state.get()));

        VideoBottomBarView bar = fragment.widgetController.remotePlaybackPanel.remoteViews.bottomBar;
        // The seek waits until the remote bar knows the 60 000 ms duration; progress 30 is then
        // expected to put the TV at 30 s or later.
        waitFor(() -> bar.duration == 60000);
        SeekBar seekBar = bar.seekBar;
        // The listener is called by hand around setProgress, as a user's drag would call it,
        // because setProgress alone raises no touch callbacks.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        waitFor(() -> position.getAsLong() >= 30000);
        // A finished seek resumes the TV; the stop goes after that resume has landed.
        waitFor(resumedAfterSeek);

        // Stop is pressed on the remote view, and the helper returns once the TV reports the
        // stopped state it was given.
        player.remotePlayer.videoView.stopButton.performClick();
        waitFor(() -> stopped.equals(state.get()));
    }

    @Test
    public void oneNextOnTheTvsBarPlaysTheNextDownloadedVideo() throws Exception {
        // three.mp4 is opened out of one, two and three, so the first URL is three's, and next is
        // expected to move to index 1, which is two.mp4.
        ThVideoViewFragment fragment = castDownloaded(CastTv.NAME, "three.mp4", "one.mp4", "two.mp4", "three.mp4");
        VideoPlayerController player = fragment.playManager.playController;
        waitFor(() -> CastTv.get().playerState == MediaStatus.PLAYER_STATE_PLAYING && player.playbackState == PlayState.Playing);
        assertEquals("http://127.0.0.1:8387/three.mp4", CastTv.get().contentUrl);

        fragment.widgetController.remotePlaybackPanel.remoteViews.bottomBar.nextButton.performClick();
        // While the app's server gets ready for the next video, the player goes on asking the stopped TV its state.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The wait ends only once the URL differs from three's, so a late PLAYING report for the
        // old video does not end it.
        waitFor(() -> CastTv.get().playerState == MediaStatus.PLAYER_STATE_PLAYING && player.playbackState == PlayState.Playing
                && !"http://127.0.0.1:8387/three.mp4".equals(CastTv.get().contentUrl));
        assertEquals(1, player.currentIndex);
        assertEquals("http://127.0.0.1:8387/two.mp4", CastTv.get().contentUrl);
    }

    @Test
    public void aDownloadedVideoWithASpaceInItsNamePlaysOnTheTv() throws Exception {
        // The server URL encodes the space as %20, while the saved file keeps it in its name.
        castDownloaded("Living room TV", "first clip.mp4", "first clip.mp4");
        waitFor(() -> "PLAYING".equals(tv.state));
        assertEquals("http://127.0.0.1:8387/first%20clip.mp4", tv.uri);
    }

    @Test
    public void aVideoPickedFromTheDownloadsFolderPlaysOnTheTv() throws Exception {
        File clip = movie(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"));
        // A downloads documents URI whose raw: id carries the file path; the player must resolve
        // it to the cache file and serve it as clip.mp4.
        castDocument(DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:" + clip.getPath()));
        waitFor(() -> "PLAYING".equals(tv.state));
        assertEquals(SERVED, tv.uri);
    }

    @Test
    public void aVideoPickedFromTheMediaDocumentsPlaysOnTheTv() throws Exception {
        File clip = movie(new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4"));
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, clip.getPath());
        // A MediaStore row that points at the file gives a numeric id, which becomes the video:
        // document id the player must resolve back to the path.
        Uri video = Robolectric.buildContentProvider(MediaStoreQueryTest.MediaStore.class).create("media").get()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        castDocument(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "video:" + ContentUris.parseId(video)));
        waitFor(() -> "PLAYING".equals(tv.state));
        assertEquals(SERVED, tv.uri);
    }

    @Test
    public void whenTheAppsServerCannotServeTheTvThePlayerSaysItFailedAndTheTvGetsNothing() throws Exception {
        // The web server service never runs, so the TV is not given the video.
        ThVideoViewFragment fragment = openPlayerAndPick("Living room TV");
        String failed = fragment.getString(R.string.failed_to_play_the_video);
        waitFor(() -> failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A null URI shows that the TV was never given a location.
        assertEquals(null, tv.uri);
    }

    @Test
    public void theDeviceSheetEndsItsSearchSearchesAgainOnReDetectAndStopsWhenCancelled() throws Exception {
        ThVideoViewFragment fragment = openPlayerAndPick(null);
        CastDeviceDetectFragment sheet = detectFragment(fragment);
        // The search runs five seconds; with TVs found it ends and offers to search again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        waitFor(() -> sheet.reDetectButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sheet.loadingBar.getVisibility());
        // The DLNA service is gone once the search ends, and comes back only after re-detect.
        assertEquals(null, CastController.getInstance().dlnaService);
        sheet.reDetectButton.performClick();
        assertEquals(View.VISIBLE, sheet.loadingBar.getVisibility());
        // Re-detect restarts the DLNA service, and the list grows past one entry again.
        waitFor(() -> CastController.getInstance().dlnaService != null && sheet.deviceAdapter.devices.size() > 1);
        sheet.cancelButton.performClick();
        // Cancel removes the sheet from the player's child fragments and stops the search, leaving
        // no DLNA service.
        waitFor(() -> detectFragment(fragment) == null);
        assertEquals(null, CastController.getInstance().dlnaService);
    }

    private ThVideoViewFragment castFromThePlayer(String name) throws Exception {
        ThVideoViewFragment fragment = openPlayerAndPick(name);
        // The server is started after the pick, once the app has asked for it;
        // startWebServerService waits for that request.
        startWebServerService(RuntimeEnvironment.getApplication());
        return fragment;
    }

    /** Videos saved through the app; the one opened from the Downloaded tab is cast to the TV of that name. */
    private ThVideoViewFragment castDownloaded(String tvName, String opened, String... saved) throws Exception {
        // Each saved name gets a download row and a real 60 s MP4 head in the files directory, so
        // the server has a file to read.
        for (String name : saved) {
            DownloadRows.file(name, "video/mp4", 0);
            movie(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ThVideoViewFragment fragment = openPlayerAndPick(Robolectric.buildActivity(DownloadTaskVideoPlayerActivity.class,
                DownloadRows.tapRow(main.get(), opened)), tvName);
        startWebServerService(RuntimeEnvironment.getApplication());
        return fragment;
    }

    /** An MP4 head whose movie header says 60 s. */
    private static File movie(File video) throws java.io.IOException {
        // A 40-byte moov box holds a 32-byte mvhd box; after version and flags and the creation
        // and change times come a timescale of 1000 and a duration of 60000, and 60000 / 1000
        // gives 60 s. The buffer's unwritten tail stays zero.
        Files.write(video.toPath(), ByteBuffer.allocate(40).putInt(40).put("moov".getBytes()).putInt(32).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(60000).array());
        return video;
    }

    private static void pick(ThVideoViewFragment fragment, String name) {
        CastDeviceDetectFragment devices = detectFragment(fragment);
        // The sheet's first entry may not be a TV, so the name is looked for at position 0 and
        // otherwise taken to be at 1, and the assert checks that guess.
        int position = devices.deviceAdapter.devices.get(0).text.equals(name) ? 0 : 1;
        assertEquals(name, devices.deviceAdapter.devices.get(position).text);
        devices.deviceList.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private ThVideoViewFragment openPlayerAndPick(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UriData data = new UriData();
        // The file URI points at a newly written 60 s head in the cache directory, named clip.mp4
        // to match SERVED.
        data.uri = Uri.fromFile(movie(new File(app.getCacheDir(), "clip.mp4")));
        Intent open = new Intent(app, PreviewOnlineVideoActivity.class).putExtra("url_data", data);
        return openPlayerAndPick(Robolectric.buildActivity(PreviewOnlineVideoActivity.class, open), name);
    }

    /** The player opened with a DLNA TV on the LAN; its cast button's device sheet, and the TV of that name picked. */
    private ThVideoViewFragment openPlayerAndPick(org.robolectric.android.controller.ActivityController<? extends androidx.fragment.app.FragmentActivity> player,
            String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new renderer for each open; its search address is stored under dlna_search_address,
        // which is how the app's search finds it in this test.
        tv = new DlnaRenderer("Living room TV");
        AppSettings.prefs.putString(app, "dlna_search_address", tv.searchAddress());
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifiInfo);
        screen = player.setup();
        ThVideoViewFragment fragment = (ThVideoViewFragment) screen.get().getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // The cast button of the player's title bar.
        fragment.playManager.startTvDetection();
        // Waiting for more than one entry matches pick(), which looks only at the first two rows.
        waitFor(() -> detectFragment(fragment) != null && detectFragment(fragment).deviceAdapter.devices.size() > 1);
        // A null name leaves the sheet open with nothing picked, which the search test needs.
        if (name != null) {
            pick(fragment, name);
        }
        return fragment;
    }

    /** The player opened on a document of the system's documents provider of that authority, and the DLNA TV picked. */
    private void castDocument(Uri document) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A provider with this authority and the documents interface filter is registered, so the
        // authority counts as a documents provider when DocumentsContract checks it.
        ProviderInfo documents = new ProviderInfo();
        documents.authority = document.getAuthority();
        documents.packageName = document.getAuthority();
        documents.name = "DocumentsProvider";
        shadowOf(app.getPackageManager()).addOrUpdateProvider(documents);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(documents.packageName, documents.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        UriData data = new UriData();
        data.uri = document;
        Intent open = new Intent(app, PreviewOnlineVideoActivity.class).putExtra("url_data", data);
        openPlayerAndPick(Robolectric.buildActivity(PreviewOnlineVideoActivity.class, open), "Living room TV");
        startWebServerService(app);
    }

    /** Robolectric records the web server service's start; it is run here as Android would. */
    private static void startWebServerService(Application app) throws Exception {
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] serve = new Intent[1];
        waitFor(() -> {
            // Recorded starts are drained until the server's own intent appears, skipping any
            // other services started in the meantime.
            for (Intent started; serve[0] == null && (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (HttpServerService.class.getName().equals(started.getComponent().getClassName())) {
                    serve[0] = started;
                }
            }
            return serve[0] != null;
        });
        // The found intent is handed to a built service, which is created and sent onStartCommand
        // with start id 1, as the system would do.
        Robolectric.buildService(HttpServerService.class, serve[0]).create().startCommand(0, 1);
    }

    private static CastDeviceDetectFragment detectFragment(ThVideoViewFragment fragment) {
        Fragment found = fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
        // Null when the sheet is not shown, which callers check for.
        return (CastDeviceDetectFragment) found;
    }
}
