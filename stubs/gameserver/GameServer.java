package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the game server, which can't be had here: a small HTTP server on this machine.
 * POST /method keeps the JSON (or form) body under the method's name and answers 200; the
 * client of "updateClient2" is also kept by its token. GET /method answers what that method has
 * received. "verifyPurchase" answers "Error 404" (no payment) unless a test's own call to
 * confirmPurchases gave it the secret; then it answers the hash that confirms the purchase.
 */
public class GameServer {
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> clients = new ConcurrentHashMap<>();
    private volatile String secret;

    // Port 0 takes a free port.
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public List<JsonObject> received(String method) {
        return received.getOrDefault(method, List.of());
    }

    public JsonObject client(String token) {
        return clients.get(token);
    }

    // For tests only: the market has been paid, and the server shares this secret with the app.
    public void confirmPurchases(String secret) {
        this.secret = secret;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        if (exchange.getRequestMethod().equals("GET")) {
            answer = gson.toJson(received(method));
        } else {
            JsonObject body = method.equals("verifyPurchase") ? form(text) : JsonParser.parseString(text).getAsJsonObject();
            received.computeIfAbsent(method, k -> new CopyOnWriteArrayList<>()).add(body);
            if (method.equals("updateClient2"))
                clients.put(body.get("token").getAsString(), body);
            answer = method.equals("verifyPurchase") ? verify(body) : "ok";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject form(String text) {
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    private String verify(JsonObject request) {
        if (secret == null)
            return "Error 404";
        String signed = "ok&" + request.get("token").getAsString() + "&" + secret + "&"
                + request.get("sku").getAsString() + "&" + request.get("purchaseToken").getAsString();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signed.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
