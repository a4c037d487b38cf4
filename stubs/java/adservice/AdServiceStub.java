// Stand-in for the app's ad service (its own settings server, which can't be had here).
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers a POST to /adservice/NAME.php by its form field packagename with the file
 * DATA_DIR/PACKAGENAME/NAME.json, or {"success":0} when that package has none; a NAME that no
 * package has answers 404. Run alone: java adservice.AdServiceStub PORT DATA_DIR
 */
public class AdServiceStub {
    private static final Pattern SERVICE = Pattern.compile("/adservice/(\\w+)\\.php");
    private static final Pattern PACKAGE = Pattern.compile("\\w+(\\.\\w+)*");

    /** Starts the server on 127.0.0.1 (port 0 picks a free one); stop it with stop(0). */
    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/adservice/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher service = SERVICE.matcher(exchange.getRequestURI().getPath());
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!exchange.getRequestMethod().equals("POST") || !service.matches() || !offered(dataDir, service.group(1))) {
                    answer(exchange, 404, "not found");
                    return;
                }
                File file = new File(new File(dataDir, packageName(body)), service.group(1) + ".json");
                answer(exchange, 200, file.isFile() ? Files.readString(file.toPath()) : "{\"success\":0}");
            }
        });
        server.start();
        return server;
    }

    /** Whether any package in the data folder has this service's file. */
    private static boolean offered(File dataDir, String service) {
        File[] packages = dataDir.listFiles();
        if (packages != null) {
            for (File dir : packages) {
                if (new File(dir, service + ".json").isFile()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The packagename field of a URL-encoded form, or "" when absent or not a package name. */
    private static String packageName(String form) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("packagename")) {
                String value = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                return PACKAGE.matcher(value).matches() ? value : "";
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ad service stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/adservice/");
    }
}
