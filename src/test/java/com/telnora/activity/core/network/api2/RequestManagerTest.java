package com.telnora.activity.core.network.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telnora.activity.digital.callback.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RequestManager's requests reach a server on this machine through the telnora.server setting and
 * hand the body, or the failure, to their callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress() for the
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Reads the whole request body in chunks of up to 4096 bytes; an empty body leaves
                // it empty.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // For a GET of /api/getConfig?sid=7 with no body, the echo is "GET
            // /api/getConfig?sid=7 " with a trailing space, as the first test expects.
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8");
            int status = exchange.getRequestURI().getPath().endsWith("/broken") ? 500 : 200;
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the client reads the body as a fixed-length
            // response.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set after start() so that the actual port is known; every request in a test reads it
        // from here.
        System.setProperty("telnora.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so that later tests in the same JVM do not send requests to this stopped server.
        System.clearProperty("telnora.server");
        server.stop(0);
    }

    @Test
    public void getHandsTheBodyOfTheNamedAddressToTheCallback() throws Exception {
        Answer answer = new Answer();
        RequestManager.getInstance().getRequest("https://h5.newsapp.example/api/getConfig?sid=7", answer);
        answer.await();
        assertEquals("GET /api/getConfig?sid=7 ", answer.success);
        assertNull(answer.failure);
    }

    @Test
    public void postSendsItsParamsAsAForm() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // A single parameter makes the form body exactly "uid=12", with no ordering between
        // entries to depend on.
        params.put("uid", "12");
        Answer answer = new Answer();
        RequestManager.getInstance().postWithParams("https://h5.newsapp.example/api/praise", params, answer);
        answer.await();
        assertEquals("POST /api/praise uid=12", answer.success);
    }

    @Test
    public void aServerErrorReachesTheCallbackAsAFailure() throws Exception {
        Answer answer = new Answer();
        RequestManager.getInstance().getRequest("https://h5.newsapp.example/api/broken", answer);
        answer.await();
        assertNull(answer.success);
        // A 500 answer is expected to reach onFail with an empty string and to leave success null.
        assertEquals("", answer.failure);
    }

    /** Collects the one answer a request gives, idling the main looper that Retrofit posts to. */
    static class Answer implements RequestCallback<String> {
        String success;
        String failure;
        boolean done;

        @Override
        public void onSuccess(String result) {
            success = result;
            done = true;
        }

        @Override
        public void onFail(String error) {
            failure = error;
            done = true;
        }

        void await() throws InterruptedException {
            // If the deadline passes, the fields stay null, and the test then fails on its own
            // assertion.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                // Retrofit delivers the callback through the main looper, so the loop idles it and
                // sleeps briefly to give the network thread time.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
