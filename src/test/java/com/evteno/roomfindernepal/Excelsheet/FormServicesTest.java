/*
 * Runs each Google Forms service interface against a local HTTP server and checks the raw request
 * it receives: method, path, content type, and the order, keys and values of the form-encoded
 * fields. The handler queues one line per request, and check consumes one line per call, so each
 * call is checked before the next is sent. Services that share a form are checked against the same
 * path and key list.
 */
package com.evteno.roomfindernepal.Excelsheet;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.LinkedBlockingQueue;

import retrofit2.Call;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;

/** Each Google Forms service posts its fields form-encoded, under its entry keys, to its own path. */
public class FormServicesTest {
    private static final String POST_FORM = "/1FAIpQLSdVBxVKe_t5QwOWjwr_PxtHH4_DOSrjqNMKPXjJ9ZkeZEDinA/formResponse";
    private static final String COMMENT_FORM = "/1FAIpQLScMI1QKG1EruJxSYJOyeSXih_GOr0_D4p5h4CduYPBoxn8aRg/formResponse";
    /**
     * Entry keys, space-separated, in the order the service posts its parameters. check pairs the
     * i-th key with the i-th value.
     */
    private static final String COMMENT_KEYS = "1488082890 1686171099 1087564304 1597164701 351287066 1400353612 127596639 741107376";
    private static final String POST_KEYS = "1482979601 1838021754 970657254 261608673 1461162141 656343634 1465163091 499621584 1691442312 1424389849";

    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
    private HttpServer server;
    private Retrofit retrofit;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records "METHOD path content-type body" before replying, so the line is queued by the
        // time the synchronous execute() returns.
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Port 0 lets the system pick a free port. The property and Retrofit's base URL both point
        // at it, and stopServer clears the property again.
        System.setProperty("forms.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        retrofit = new Retrofit.Builder().baseUrl(System.getProperty("forms.base.url")).build();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("forms.base.url");
    }

    @Test
    public void eachServicePostsItsFieldsUnderItsEntryKeys() throws IOException {
        check(retrofit.create(Requestpost.class).feedbackSend("v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8", "v9", "v10"),
                POST_FORM, POST_KEYS);
        check(retrofit.create(Roompost.class).feedbackSend("v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8", "v9", "v10"),
                POST_FORM, POST_KEYS);
        check(retrofit.create(Requestcmnt.class).feedbackSend("v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8"),
                COMMENT_FORM, COMMENT_KEYS);
        check(retrofit.create(Roomcmnt.class).feedbackSend("v1", "v2", "v3", "v4", "v5", "v6", "v7", "v8"),
                COMMENT_FORM, COMMENT_KEYS);
        // Values with spaces and an ampersand check that they are encoded and do not split the
        // body into extra fields.
        check(retrofit.create(TutorSignin.class).feedbackSend("Ram Thapa", "Koteshwor & Tinkune", "v3", "ram@example.com", "v5"),
                "/1FAIpQLSe_u0LjoUTuRHA-a037wJ0NxsrJrt_DXOmCivK0h2mMiAmtlQ/formResponse",
                "1327890634 973337595 560395230 1956606511 1897176349", "Ram Thapa", "Koteshwor & Tinkune", "v3", "ram@example.com", "v5");
    }

    /** Sends the call and checks what arrived: values v1, v2, ... unless given. */
    private void check(Call<Void> call, String path, String keys, String... values) throws IOException {
        assertEquals(200, call.execute().code());
        // A limit of 4 keeps the body whole as the last part. The encoded body has no raw spaces,
        // so the first three parts are the method, path and content type.
        String[] sent = received.remove().split(" ", 4);
        assertEquals("POST " + path + " application/x-www-form-urlencoded", sent[0] + " " + sent[1] + " " + sent[2]);
        String[] entries = keys.split(" ");
        // The body is split on raw & before decoding, so an encoded & stays inside its field. With
        // no values given, field 3 must decode to entry.<third key>=v3.
        String[] fields = sent[3].split("&");
        assertEquals(entries.length, fields.length);
        for (int i = 0; i < entries.length; i++) {
            String value = values.length > 0 ? values[i] : "v" + (i + 1);
            assertEquals("entry." + entries[i] + "=" + value, URLDecoder.decode(fields[i], "UTF-8"));
        }
    }
}
