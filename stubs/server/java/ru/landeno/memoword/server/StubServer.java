/*
 * Stand-in for the app's backend, which can't be had: a small working replacement that serves
 * every endpoint the app calls, plus the translation services that TranslateApi
 * calls, from memory. Plain JDK HttpServer and Gson. This file holds the transport: routing,
 * request signatures and answers. Backend holds the state and the endpoints.
 */
package ru.landeno.memoword.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1. The app's main base URL is {@code http://127.0.0.1:<port>/} (its paths
 * start at the host root); the translation services live under /google/, /azure/ and /glosbe/.
 */
public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Backend backend = new Backend();
    private final Translator translator = new Translator(backend.iso3ToIso2());

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the given port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** Usage: StubServer [port], port 8080 by default, 0 for a free one. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on http://127.0.0.1:" + server.port() + "/ (translations under /google/, /azure/, /glosbe/)");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last confirmation code issued for an e-mail, or null. */
    public String confirmationCode(String email) {
        synchronized (backend) {
            return backend.lastCode(email);
        }
    }

    /** The ui-action type ids the account signed in with this app id has sent, in order. */
    public java.util.List<Integer> uiActionTypes(String appId) {
        synchronized (backend) {
            return backend.uiActionTypes(appId);
        }
    }

    /** Lets the plan of the account signed in with this app id run out, as time would: it ended a day ago. */
    public void expire(String appId) {
        synchronized (backend) {
            backend.accountOf(appId).subscriptionFinish = System.currentTimeMillis() - 86_400_000L;
        }
    }

    /** Publishes a newer (or any) version of the app as the latest one, as a release would. */
    public void release(String versionNumber, String versionCode) {
        synchronized (backend) {
            backend.release(versionNumber, versionCode);
        }
    }

    static void log(String line) {
        System.out.println("[StubServer] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String answer;
        try {
            answer = Translator.serves(path)
                    ? GSON.toJson(translator.answer(path, ex.getRequestURI().getRawQuery(), body))
                    : dispatch(ex, path, body);
            status = answer == null ? 204 : 200;
        } catch (Backend.Fail f) {
            status = f.status;
            answer = message(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            // A 500 makes the app delete the sent actions or links, so those two never get one.
            boolean keepBatch = path.equals("/api/actions/save") || path.equals("/api/memocardslists/save");
            status = keepBatch ? 503 : 500;
            answer = message("Server error: " + e);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
        send(ex, status, answer);
    }

    /** The answer's JSON, written under the lock since it may hold stored objects; null for 204. */
    private String dispatch(HttpExchange ex, String path, String body) {
        Backend.Route route = backend.routes.get(path);
        if (route == null) {
            throw new Backend.Fail(404, "Unknown endpoint " + path);
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            throw new Backend.Fail(405, "Use POST");
        }
        JsonObject json;
        try {
            JsonElement parsed = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            if (!parsed.isJsonObject()) {
                throw new Backend.Fail(400, "The body must be a JSON object");
            }
            json = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Backend.Fail(400, "The body is not valid JSON");
        }
        synchronized (backend) {
            Headers headers = ex.getRequestHeaders();
            String appId = headers.getFirst("X-Auth-AppId");
            Backend.Account account = null;
            if (appId != null) {
                account = authenticate(headers, appId, path, body);
            } else if (!route.open) {
                throw new Backend.Fail(401, "This call must be signed");
            }
            Object result = route.handler.handle(new Backend.Call(account, appId, json, headers));
            return result == null ? null : GSON.toJson(result);
        }
    }

    /**
     * Checks X-Auth-Signature = hex(SHA-512(body + hex(MD5(secret)) + X-Auth-Time)). The app signs
     * feedback/save over its pretty JSON with every space and line break removed, so that body is
     * checked the same way.
     */
    private Backend.Account authenticate(Headers headers, String appId, String path, String body) {
        String secret = backend.secretOf(appId);
        if (secret == null) {
            throw new Backend.Fail(401, "Unknown or revoked app id");
        }
        String time = headers.getFirst("X-Auth-Time");
        String signature = headers.getFirst("X-Auth-Signature");
        if (!"sha512mob".equals(headers.getFirst("X-Auth-Method")) || time == null || signature == null) {
            throw new Backend.Fail(401, "Unsupported or incomplete X-Auth headers");
        }
        String signed = path.equals("/api/feedback/save") ? body.replace(" ", "").replace("\n", "") : body;
        if (!hex("SHA-512", signed + hex("MD5", secret) + time).equalsIgnoreCase(signature)) {
            throw new Backend.Fail(401, "Wrong signature");
        }
        return backend.accountOf(appId);
    }

    public static String hex(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return GSON.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        if (json == null) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
