/*
 * Round-trips a JSON packet with non-ASCII characters through Defines.encode and decode. The
 * encoded bytes are read as UTF-8 characters up to and including the first NUL, and that frame is
 * decoded with one more NUL appended, as the comment inside the test describes.
 */
package ro.velverex.android.jalriria.core;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefinesTest {

    @Test
    public void aPacketEncodedForTheSocketReadsBackAsTaxiServiceReadsAFrame() throws Exception {
        String packet = "{\"type\":4,\"lat\":44.43,\"lng\":26.1,\"driver_name\":\"Ștefan Ăîâ\"}";
        byte[] encoded = Defines.encode(packet);

        // TaxiService: characters up to and with the NUL, then decode(frame + "\0").
        Reader in = new InputStreamReader(new ByteArrayInputStream(encoded), StandardCharsets.UTF_8);
        StringBuilder frame = new StringBuilder();
        // c starts at 0 only so the loop is entered. The NUL is appended before the break, so the
        // frame ends with it.
        int c = 0;
        while (c != -1) {
            c = in.read();
            if (c != -1) frame.append((char) c);
            if (c == 0) break;
        }
        assertEquals(0, frame.charAt(frame.length() - 1));
        // The NUL must be the last character of the encoding, so nothing is left to read after it.
        assertEquals(-1, in.read());
        assertEquals(packet, Defines.decode(frame + "\0"));
    }
}
