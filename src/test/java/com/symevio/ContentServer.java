package com.symevio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The tests' content server on 127.0.0.1: serves at apiUrl + endpoint the body a test puts under
 * that endpoint. apiUrl is pointed at it before any screen reads Constants.
 */
class ContentServer {
    static final Map<String, String> bodies = new ConcurrentHashMap<>();

    static {
        try {
            // Port 0 lets the system pick a free port, so parallel runs don't collide.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ContentServer::serve);
            server.start();
            // This runs on the first touch of ContentServer, so a test must touch it, for example
            // through bodies.put, before building a screen.
            System.setProperty("apiUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        // The key is the path without its leading slash, e.g. "/movies" gives "movies".
        String body = bodies.get(exchange.getRequestURI().getPath().substring(1));
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // With HttpServer a length of -1 means no body, whereas 0 would mean chunked.
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Runs the main looper, where Volley delivers, until done holds; ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms make ten seconds. On timeout it returns quietly, and the assertion
        // that follows fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
