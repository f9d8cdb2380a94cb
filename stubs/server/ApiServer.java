// Stand-in for the app's backend server (not here): keeps the push tokens and push telemetry posted to it on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the two POSTs the app sends: {@code /api/users/me/device} ({"deviceId", "platform", "pushToken",
 * "appVersion"}; keeps each device's push token) and {@code /api/call-control/push-telemetry} ({"stage",
 * "platform", "timestamp", ...}; keeps each report). Answers 200 {"ok":true}, or 400 to a body that is not
 * such JSON. GET shows what it has kept.
 */
public class ApiServer {
    private final HttpServer server;
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final List<JSONObject> telemetry = new CopyOnWriteArrayList<>();

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/users/me/device", exchange -> {
            int status = 400;
            if ("POST".equals(exchange.getRequestMethod())) {
                try {
                    JSONObject device = new JSONObject(read(exchange.getRequestBody()));
                    device.getString("platform");
                    device.getString("appVersion");
                    pushTokens.put(device.getString("deviceId"), device.getString("pushToken"));
                    status = 200;
                } catch (Exception ignored) {
                }
            }
            answer(exchange, status, "{\"ok\":" + (status == 200) + "}");
        });
        server.createContext("/api/call-control/push-telemetry", exchange -> {
            int status = 400;
            if ("POST".equals(exchange.getRequestMethod())) {
                try {
                    JSONObject report = new JSONObject(read(exchange.getRequestBody()));
                    report.getString("stage");
                    report.getString("platform");
                    report.getLong("timestamp");
                    telemetry.add(report);
                    status = 200;
                } catch (Exception ignored) {
                }
            }
            answer(exchange, status, "{\"ok\":" + (status == 200) + "}");
        });
        server.createContext("/", exchange -> answer(exchange, 200, received()));
        server.start();
    }

    /** The address to give BuildConfig.API_BASE_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /** Each device id's last push token. */
    public Map<String, String> pushTokens() {
        return pushTokens;
    }

    /** Each telemetry report, in the order received. */
    public List<JSONObject> telemetry() {
        return telemetry;
    }

    /** What it has kept, as JSON. */
    public String received() {
        return "{\"pushTokens\":" + new JSONObject(pushTokens) + ",\"telemetry\":" + telemetry + "}";
    }

    public void stop() {
        server.stop(0);
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
