package de.greenrobot.common.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Like FilterInputStream, but limits the max number of bytes read.
 */
public class LimitedInputStream extends InputStream {
    private InputStream in;
    /**
     * Bytes still allowed to be read. Once it reaches 0, reads return -1.
     */
    private int bytesLeft;

    @Override
    public int available() throws IOException {
        return Math.min(in.available(), bytesLeft);
    }

    @Override
    public void close() throws IOException {
        // Does not close the underlying InputStream
    }

    @Override
    public int read() throws IOException {
        if (bytesLeft <= 0) {
            return -1;
        }
        int result = in.read();
        // End of stream does not use up the remaining budget.
        if (result != -1) {
            bytesLeft--;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        if (bytesLeft <= 0) {
            return -1;
        }
        // Caps the request at the budget. For example, with bytesLeft=3 and byteCount=10, at most 3
        // bytes are read.
        int readCount = Math.min(bytesLeft, byteCount);
        int result = in.read(buffer, offset, readCount);
        if (result > 0) { // might also be -1
            bytesLeft -= result;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (byteCount <= 0) {
            return 0;
        }
        // Never skips past the remaining budget.
        byteCount = Math.min(bytesLeft, byteCount);
        long skipped = in.skip(byteCount);
        if (skipped > 0) {
            // Can cast safely: right operand cannot be bigger than remaining
            bytesLeft -= skipped;
        }
        return skipped;
    }
}
