/*
 * Reverses XorOutputStream when given the same key, because XOR with the same byte twice restores
 * the original.
 */
package app.lock;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a file, XOR-ing every byte with {@link #key}.
 */
public final class XorInputStream extends FileInputStream {
    public byte key;

    public XorInputStream(String path) throws FileNotFoundException {
        super(path);
    }

    @Override
    public int read() throws IOException {
        int r = super.read();
        if (r != -1) {
            // Masking keeps the result in 0..255, so a decoded 0xFF byte is never mistaken for end
            // of stream (-1).
            return (r ^ key) & 0xFF;
        }
        else {
            return r;
        }
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        int size = super.read(b, off, len);
        // Changes only the bytes actually read; at end of stream size is -1 and the loop does
        // nothing.
        for (int i=off; i<off+size; i++) {
            b[i] ^= key;
        }
        return size;
    }
}
