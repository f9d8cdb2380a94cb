// Stand-in for the beauty SDK's usage-report server (not here): keeps each report posted to it on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes report POSTs ({"module_id", "command", "data": [...]}), keeps each one and answers
 * {"int32_result":0}; a body that is not such a report gets 400. GET shows what it has kept.
 */
public class ReportServer {
    private final HttpServer server;
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    public ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String answer;
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod())) {
                try {
                    JSONObject report = new JSONObject(ApiServer.read(exchange.getRequestBody()));
                    report.getInt("module_id");
                    report.getJSONArray("data");
                    reports.add(report);
                    answer = "{\"int32_result\":0}";
                } catch (Exception e) {
                    status = 400;
                    answer = "{\"int32_result\":-1}";
                }
            } else {
                answer = reports.toString();
            }
            ApiServer.answer(exchange, status, answer);
        });
        server.start();
    }

    /** The address to give the xmagic.report.url setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<JSONObject> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReportServer reportServer = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("report server on " + reportServer.url());
    }
}
