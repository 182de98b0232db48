/*
 * Encodes bytes by XOR with a one-byte key before passing them to the wrapped stream.
 */
package app.lock;

import androidx.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to the wrapped stream, XOR-ing every byte with {@link #key}.
 */
public final class XorOutputStream extends FilterOutputStream {
    public byte key;

    public XorOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int i) throws IOException {
        out.write(i ^ key);
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        // Any negative operand, or an off + len that is past b.length or overflows int, makes the
        // OR negative. Example: off 2 and len 5 on a 6-byte array give 6 - 7 = -1.
        if ((off | len | (b.length - (len + off)) | (off + len)) < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            for (int i = 0; i < len; i++) {
                // XORs the caller's array in place, so after the call b holds the encoded bytes.
                b[off + i] ^= key;
            }
            out.write(b, off, len);
        }
    }
}
