package hellojni;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the order socket's byte encoding in the native library hello-jni
 * (Defines.encodeJNI/decodeJNI), shared by the Defines shadow and the backend stand-in: a frame is
 * the message's UTF-8 bytes closed by one NUL. TaxiService reads a frame up to its NUL and hands
 * it to decode with a NUL added, so decode drops every trailing NUL.
 */
public final class SocketCodec {

    private SocketCodec() {
    }

    public static byte[] encode(String message) {
        return (message + '\0').getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] decode(String frame) {
        int end = frame.length();
        while (end > 0 && frame.charAt(end - 1) == '\0') {
            end--;
        }
        return frame.substring(0, end).getBytes(StandardCharsets.UTF_8);
    }
}
