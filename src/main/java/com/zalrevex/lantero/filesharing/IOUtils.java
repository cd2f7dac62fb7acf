/*
 * A static helper that closes a Closeable and swallows any IOException from doing so.
 */
package com.zalrevex.lantero.filesharing;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils
{
    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void close(Closeable closeable)
    {
        if (closeable == null) return;
        try
        {
            // Only IOException is caught; a RuntimeException thrown by close still reaches the
            // caller.
            closeable.close();
        }
        catch (IOException e)
        {
            // nothing left to do with a stream that will not close
        }
    }
}
