/*
 * Replacement for the ad server, which cannot be reached from here: a small HTTP server on this
 * machine that answers the paths of AdvertiseApi from an ad-config JSON file ({"ads": [...],
 * "tabs": [...]}, see ad-config.json beside it). The ad and tab lists go back as BaseModel whose
 * data is the AES text that the client decrypts; bodies the client sent encrypted
 * ({"data": "..."}) are decrypted first; every ad record is printed.
 *
 *     java -cp <classes and Gson> adserver.AdServer PORT CONFIG_FILE
 */
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdServer {
    // the key and cipher of the client's AESEncrypUtil callers
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private final HttpServer server;
    private final JsonObject config;

    public AdServer(int port, String configFile) throws IOException {
        this(port, configFile, System.out);
    }

    /** records: where each reported ad record is printed, one line each */
    public AdServer(int port, String configFile, PrintStream records) throws IOException {
        config = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ad-api/ad/list", exchange -> answer(exchange, body -> listFor(body, "ads")));
        server.createContext("/ad-api/tab/list", exchange -> answer(exchange, body -> listFor(body, "tabs")));
        server.createContext("/ad-api/record/add", exchange -> answer(exchange, body -> {
            records.println("ad record: " + body);
            return result(200, "success", "ok");
        }));
    }

    public AdServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: AdServer PORT CONFIG_FILE");
            System.exit(2);
        }
        AdServer adServer = new AdServer(Integer.parseInt(args[0]), args[1]).start();
        System.out.println("ad server on http://localhost:" + adServer.getPort() + "/");
    }

    // the items of the list named `key` whose packageName is the posted one
    private JsonObject listFor(JsonObject body, String key) throws Exception {
        JsonElement pkg = body.get("packageName");
        if (pkg == null || pkg.isJsonNull() || pkg.getAsString().isEmpty()) {
            return result(400, "packageName is required", null);
        }
        JsonArray items = new JsonArray();
        JsonArray all = config.has(key) ? config.getAsJsonArray(key) : new JsonArray();
        for (JsonElement item : all) {
            JsonElement itemPkg = item.getAsJsonObject().get("packageName");
            if (itemPkg == null || itemPkg.getAsString().equals(pkg.getAsString())) {
                items.add(item);
            }
        }
        return result(200, "success", aes(Cipher.ENCRYPT_MODE, items.toString()));
    }

    private static JsonObject result(int code, String msg, String data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.addProperty("data", data);
        return result;
    }

    private interface Handler {
        JsonObject handle(JsonObject body) throws Exception;
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        int status = 200;
        JsonObject result;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = JsonParser.parseString(text).getAsJsonObject();
            // a body the client encrypted comes as {"data": "<AES text>"}
            if (body.size() == 1 && body.has("data")) {
                body = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, body.get("data").getAsString())).getAsJsonObject();
            }
            result = handler.handle(body);
        } catch (Exception e) {
            status = 500;
            result = result(500, "server error: " + e, null);
        }
        byte[] bytes = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
