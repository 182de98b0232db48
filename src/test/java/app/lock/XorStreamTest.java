/*
 * Tests that `XorOutputStream` writes the bytes to disk in a form different from the plain text,
 * and that `XorInputStream` with the same key reads them back. Both streams get their `key` set
 * after construction and before any I/O.
 */
package app.lock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XorStreamTest {

    @Test
    public void vaultFileIsScrambledOnDiskAndReadsBackWithTheKey() throws Exception {
        byte[] plain = "vault file contents".getBytes("UTF-8");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hidden.bin");
        try (XorOutputStream out = new XorOutputStream(new FileOutputStream(file))) {
            out.key = 0x5a;
            // A clone is written, so `plain` stays intact for the comparisons even if the stream
            // changes the buffer it is given.
            out.write(plain.clone(), 0, plain.length);
        }
        byte[] onDisk = java.nio.file.Files.readAllBytes(file.toPath());
        // The bytes on disk must differ from the plain text.
        assertFalse(Arrays.equals(plain, onDisk));

        byte[] read = new byte[plain.length];
        try (XorInputStream in = new XorInputStream(file.getPath())) {
            in.key = 0x5a;
            int n = in.read(read, 0, read.length);
            // Only the `n` bytes actually read are compared.
            assertArrayEquals(plain, Arrays.copyOf(read, n));
        }
    }
}
