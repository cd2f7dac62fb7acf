package app.io;

import java.io.Closeable;

/**
 * A source of bytes that can be read into a buffer.
 */
public interface Source extends Closeable {
    /**
     * Reads up to byteCount bytes from this source into sink and returns the number of bytes read.
     */
    long read(Buffer sink, long byteCount);

    /**
     * Returns the timeout for this source.
     */
    Timeout timeout();

    /**
     * Closes this source.
     */
    @Override
    void close();
}
