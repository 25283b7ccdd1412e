/*
 * Stand-in for the ad server behind ExitActivity.HOST_URL, which cannot be had here. It listens on
 * 127.0.0.1 port 80 (the tests map adservice.example there through stubs/hosts), lists the apps of
 * a tab-separated data file (package, name, description) for getadexit.php, keeps each
 * updatecount.php call it gets, and serves icon.png for every app icon.
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    private static final Path ICON = Paths.get("stubs/adservice/icon.png");

    private final HttpServer server;
    private final List<String> apps;
    /** The form fields of each updatecount.php call, in the order received. */
    public final List<Map<String, String>> clicks = new CopyOnWriteArrayList<Map<String, String>>();

    public AdServer(Path dataFile) throws IOException {
        apps = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/ad_service/getadexit.php", exchange -> {
            String asking = form(exchange).get("packagename");
            reply(exchange, exitAds(asking, exchange.getRequestHeaders().getFirst("Host")).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/ad_service/updatecount.php", exchange -> {
            clicks.add(form(exchange));
            reply(exchange, "{\"success\":1}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/ad_service/icon.png", exchange -> reply(exchange, Files.readAllBytes(ICON)));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every app of the data file but the asking one; success is 0 when none is left. */
    private String exitAds(String askingPackage, String host) {
        try {
            JSONArray data = new JSONArray();
            for (String line : apps) {
                String[] app = line.split("\t");
                if (app.length < 3 || app[0].equals(askingPackage))
                    continue;
                data.put(new JSONObject().put("package_name", app[0]).put("app_name", app[1])
                        .put("app_desc", app[2]).put("app_icon", "http://" + host + "/ad_service/icon.png"));
            }
            return new JSONObject().put("success", data.length() > 0 ? 1 : 0).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; )
            body.write(buffer, 0, n);
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
