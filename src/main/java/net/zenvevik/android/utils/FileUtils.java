/*
 * Copies all bytes from one stream to another in 8192-byte chunks until the end of input. Neither
 * stream is flushed or closed, so the caller owns both.
 */
package net.zenvevik.android.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private final static int BUFFER_SIZE = 8192;

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];

        int bytesRead;
        while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
            os.write(buffer, 0, bytesRead);
        }
    }
}
