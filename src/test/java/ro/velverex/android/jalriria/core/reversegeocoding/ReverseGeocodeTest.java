/*
 * Runs the two reverse geocoders against a local JDK HttpServer. Its single handler answers every
 * path with the current body field and records the query string of the request. Each test points
 * the geocoder's static url at this server, sets body, calls getFromLocation, and checks the
 * Address fields mapped from the JSON.
 */
package ro.velverex.android.jalriria.core.reversegeocoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReverseGeocodeTest {

    /**
     * A new server on a free loopback port is created for each test and stopped after it.
     */
    private HttpServer server;
    /**
     * The handler reads body at request time, so changing it between two calls changes the next
     * answer.
     */
    private String body;
    private String query;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Kept so the test can check the coordinate and language parameters that were sent.
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, which differs from the character count
            // for non-ASCII text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Uses the port the server actually bound, which is only known after binding to port 0.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void peliasLeavesOutFeaturesBeyondMaxDistance() throws Exception {
        body = "{\"features\":[{\"properties\":{\"street\":\"Far\",\"distance\":2.0}},"
                + "{\"properties\":{\"street\":\"Strada Lipscani\",\"housenumber\":\"12\",\"locality\":\"Bucuresti\",\"distance\":0.05}}]}";
        // url and max_distance are static fields, so these settings stay in place after this test
        // ends.
        ReverseGeocodeMapzen.url = url("/v1/reverse");
        // With a limit of 0.5, the feature at distance 2.0 is dropped and the one at 0.05 is kept,
        // which leaves one address.
        ReverseGeocodeMapzen.max_distance = 0.5;

        List<Address> addresses = ReverseGeocodeMapzen.getFromLocation(44.43, 26.1, 5, "ro", null);

        assertEquals(1, addresses.size());
        assertEquals("Strada Lipscani", addresses.get(0).getThoroughfare());
        assertEquals("12", addresses.get(0).getSubThoroughfare());
        // query is the assertion message, so a failure shows what was sent.
        assertTrue(query, query.contains("point.lat=44.43") && query.contains("lang=ro"));
    }

    @Test
    public void googleReadsComponentsOnlyWhenStatusIsOk() throws Exception {
        ReverseGeocodeGoogleMaps.url = url("/maps/api/geocode/json");
        // A non-OK status must give an empty list even though the HTTP call returns 200.
        body = "{\"status\":\"REQUEST_DENIED\",\"results\":[]}";
        assertTrue(ReverseGeocodeGoogleMaps.getFromLocation(44.43, 26.1, 1, "ro", null).isEmpty());

        body = "{\"status\":\"OK\",\"results\":[{\"address_components\":["
                + "{\"long_name\":\"7\",\"types\":[\"street_number\"]},"
                + "{\"long_name\":\"Calea Victoriei\",\"types\":[\"route\"]},"
                + "{\"long_name\":\"Romania\",\"short_name\":\"RO\",\"types\":[\"country\",\"political\"]}]}]}";
        // Components are matched by type: street_number goes to sub-thoroughfare, route goes to
        // thoroughfare, and the country's short_name goes to the country code.
        Address address = ReverseGeocodeGoogleMaps.getFromLocation(44.43, 26.1, 1, "ro", null).get(0);

        assertEquals("Calea Victoriei", address.getThoroughfare());
        assertEquals("7", address.getSubThoroughfare());
        assertEquals("RO", address.getCountryCode());
    }
}
