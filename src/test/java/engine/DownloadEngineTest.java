/*
 * Serves an HLS master playlist, a variant with one plain and one AES-128 segment, and a key from
 * a JDK HttpServer on loopback, then checks the file that DownloadEngine writes. setUp builds the
 * shared fixtures, and a test can add its own contexts before starting the engine. segmentRequests
 * counts every .ts fetch, so the resume test can tell which segments were fetched again. engine()
 * gives each run a callback that counts the latch down on success, failure or pause. await
 * therefore returns in all three cases, and the status assertion tells them apart.
 */
package engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import transfer.DownloadInfo;

/** The playlist engine against playlists and segments served from this machine. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    /**
     * A 16-byte key for AES-128. It is served as /key.bin and also used to encrypt the test
     * segments.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    private static final byte[] PART1 = "first segment;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] PART2 = "second, encrypted".getBytes(StandardCharsets.UTF_8);
    private final AtomicInteger segmentRequests = new AtomicInteger();
    private HttpServer server;
    private String base;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // With no IV attribute on the key line, HLS uses the segment's media sequence number as
        // the IV. seg1 is sequence 1, because MEDIA-SEQUENCE is 0, so its IV is 15 zero bytes
        // followed by 1.
        byte[] iv = new byte[16];
        iv[15] = 1;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(PART2);
        // Binding port 0 lets the system choose a free port, and base is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Two variants with bandwidths 100 and 900. Only high/index.m3u8 has a context here, so
        // the test passes only if the engine picks the 900 variant.
        serve("/master.m3u8", ("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=100\nlow.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=900\nhigh/index.m3u8\n").getBytes(StandardCharsets.UTF_8));
        // The key line sits between the two segments, so seg0.ts is plain and seg1.ts is
        // encrypted. The key URI starts with "/", so it resolves to the server root and not to
        // /high/.
        serve("/high/index.m3u8", ("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:4.0,\nseg0.ts\n"
                + "#EXT-X-KEY:METHOD=AES-128,URI=\"/key.bin\"\n#EXTINF:4.0,\nseg1.ts\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8));
        serve("/high/seg0.ts", PART1);
        serve("/high/seg1.ts", encrypted);
        serve("/key.bin", KEY);
        server.start();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "engine");
        dir.mkdirs();
    }

    /**
     * Each context answers 200 with the full body and its exact length. Only paths ending in .ts
     * increase the request count, so playlist and key fetches are not counted.
     */
    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            if (path.endsWith(".ts")) {
                segmentRequests.incrementAndGet();
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private DownloadEngine engine(CountDownLatch done) {
        DownloadEngine engine = new DownloadEngine();
        // Temporary files go under the test's cache dir and not anywhere the engine would pick by
        // default.
        engine.config.tempDir = new File(dir, "tmp").getPath();
        engine.callback = new DownloadEngine.Callback() {
            @Override
            public void onSuccess(DownloadInfo info) {
                done.countDown();
            }

            @Override
            public void onFailed(DownloadInfo info, int errorCode) {
                done.countDown();
            }

            @Override
            public void onPaused(DownloadInfo info) {
                done.countDown();
            }
        };
        return engine;
    }

    @Test
    public void downloadsTheBestVariantDecryptsAndJoinsItsSegments() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        DownloadInfo info = new DownloadInfo(base + "/master.m3u8", new File(dir, "out").getPath(), "7");
        engine(done).startTask(info, new HashMap<>(), null);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadEngine.STATUS_SUCCESS, info.status);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(PART1);
        expected.write(PART2);
        // The expected output is the plain first segment followed by the decrypted second one,
        // joined in playlist order.
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(new File(info.filePath).toPath()));
        assertEquals(100.0, info.percent, 0.001);
    }

    @Test
    public void aKeyLinesFullIvDecryptsItsSegment() throws Exception {
        // This IV matches the IV attribute on the key line below: 0x10 first and 0x20 last. The
        // explicit value applies, not the sequence-number IV, which for segment 0 would be all
        // zeros.
        byte[] iv = new byte[16];
        iv[0] = 0x10;
        iv[15] = 0x20;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        serve("/iv/seg0.ts", cipher.doFinal(PART2));
        // The key line comes before the only segment, so that segment is decrypted with the
        // explicit IV.
        serve("/iv/index.m3u8", ("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"/key.bin\",IV=0x10000000000000000000000000000020\n"
                + "#EXTINF:4.0,\nseg0.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        CountDownLatch done = new CountDownLatch(1);
        DownloadInfo info = new DownloadInfo(base + "/iv/index.m3u8", new File(dir, "out3").getPath(), "9");
        engine(done).startTask(info, new HashMap<>(), null);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadEngine.STATUS_SUCCESS, info.status);
        assertArrayEquals(PART2, Files.readAllBytes(new File(info.filePath).toPath()));
    }

    @Test
    public void aPausedDownloadResumesFromTheSegmentsItKept() throws Exception {
        DownloadInfo info = new DownloadInfo(base + "/master.m3u8", new File(dir, "out2").getPath(), "8");
        CountDownLatch paused = new CountDownLatch(1);
        DownloadEngine engine = engine(paused);
        // The first segment is on disk from the earlier run; the pause is seen before the second.
        File kept = new File(engine.segmentDir(info.url), "0.ts");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), PART1);
        // The pause flag is set before the Worker runs on the engine's executor, so the worker
        // stops with STATUS_PAUSED.
        info.paused = true;
        engine.executor.execute(engine.new Worker(info));
        assertTrue(paused.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadEngine.STATUS_PAUSED, info.status);
        // No segment was fetched: the kept 0.ts was not downloaded again, and the pause came
        // before seg1.
        assertEquals(0, segmentRequests.get());

        CountDownLatch done = new CountDownLatch(1);
        engine = engine(done);
        // A fresh engine with a new latch resumes the same DownloadInfo.
        engine.startTask(info, new HashMap<>(), null);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(DownloadEngine.STATUS_SUCCESS, info.status);
        // Exactly one segment request was made, for seg1.ts; the kept 0.ts was used as it was.
        assertEquals(1, segmentRequests.get());
    }
}
