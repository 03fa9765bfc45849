/*
 * Runs MTSNetworkStack requests under Robolectric against a local HTTP server on a free port. The
 * server records each request's method and body in lastMethodAndBody and answers with JSON that
 * echoes the query string, using status 500 for /fail.json. The send helper queues a request and
 * pumps the main looper until one of the request's listeners stores a result. The tests check the
 * parsed model, the method and body that were sent, and how an HTTP error reaches the error
 * listener.
 */
package com.lorberix.android.network.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorberix.android.network.models.MTSBaseResponseModel;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MTSNetworkStackTest {

    /**
     * The text field matches the "text" key in the server's JSON answer.
     */
    public static class Greeting extends MTSBaseResponseModel {
        String text;
    }

    /**
     * Both listeners store their outcome in result, either the parsed Greeting or the MTSError,
     * and send polls that field. getRequestType returns the method number given to the
     * constructor.
     */
    static class GreetingRequest extends MTSBaseRequest<Greeting> {
        final String path;
        final int method;
        Object result;

        GreetingRequest(String path, int method) {
            this.path = path;
            this.method = method;
            setResponseListener(new MTSResponseListener<Greeting>() {
                @Override
                public void onResponse(Greeting response) {
                    result = response;
                }
            });
            setErrorListener(new MTSErrorListener() {
                @Override
                public void onError(MTSError error) {
                    result = error;
                }
            });
        }

        @Override
        protected String getBaseUrl() {
            return baseUrl;
        }

        @Override
        protected String getPath() {
            return path;
        }

        @Override
        public int getRequestType() {
            return method;
        }

        @Override
        protected Class<Greeting> getResponseClass() {
            return Greeting.class;
        }
    }

    /**
     * The field is static so the nested request class can read it. startServer sets it again
     * before each test because the port changes.
     */
    static String baseUrl;
    private HttpServer server;
    private String lastMethodAndBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build baseUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads the whole request body. For a GET the body stays empty, so lastMethodAndBody
            // becomes "GET " with a trailing space.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            lastMethodAndBody = exchange.getRequestMethod() + " " + body;
            boolean fail = exchange.getRequestURI().getPath().equals("/fail.json");
            // The query string is echoed into the answer, so name=Ayse gives "hello name=Ayse" and
            // a request with no query gives "hello null".
            byte[] answer = ("{\"text\":\"hello " + exchange.getRequestURI().getQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object send(GreetingRequest request) throws InterruptedException {
        MTSNetworkStack.getInstance().add(request);
        // Waits at most 500 rounds of 10 ms, about five seconds. Each round idles the main looper
        // so that listener callbacks posted there can run. If time runs out, the result is null
        // and the test fails on it.
        for (int i = 0; i < 500 && request.result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request.result;
    }

    @Test
    public void getRequestDeliversTheParsedModelToTheResponseListener() throws Exception {
        GreetingRequest request = new GreetingRequest("/greeting.json", 0);
        request.addQueryParam("name", "Ayse");

        Greeting greeting = (Greeting) send(request);

        assertEquals("hello name=Ayse", greeting.text);
        // The trailing space shows that the GET sent an empty body.
        assertEquals("GET ", lastMethodAndBody);
    }

    @Test
    public void postSendsTheConvertedModelAsBody() throws Exception {
        Greeting greeting = (Greeting) send(new GreetingRequest("/greeting.json", 1));

        assertEquals("hello null", greeting.text);
        // Method 1 goes out as POST. With no query the answer is "hello null", and the body the
        // server received is the text null.
        assertEquals("POST null", lastMethodAndBody);
    }

    @Test
    public void httpErrorReachesTheErrorListenerAsMTSError() throws Exception {
        MTSError error = (MTSError) send(new GreetingRequest("/fail.json", 0));

        // The 500 from /fail.json reaches onError instead of onResponse, and the expected text is
        // MTSError's toString.
        assertEquals("ServerError (SERVER_ERROR - 500)", error.toString());
    }
}
