// Stand-in for the order socket's byte encoding in the native library hello-jni
// (Defines.encodeJNI/decodeJNI), shared by ShadowDefines (the app's side) and the backend stand-in
// (the server's side): a frame is the Base64 of the message's UTF-8 bytes, ended by a NUL, and
// decode takes a frame back up to its first NUL.
package hellojni;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class SocketCodec {

    private SocketCodec() {
    }

    public static byte[] encode(String message) {
        byte[] body = Base64.getEncoder().encode(message.getBytes(StandardCharsets.UTF_8));
        byte[] frame = new byte[body.length + 1];
        System.arraycopy(body, 0, frame, 0, body.length);
        return frame;
    }

    public static byte[] decode(String frame) {
        int end = frame.indexOf('\0');
        return Base64.getDecoder().decode(end >= 0 ? frame.substring(0, end) : frame);
    }
}
