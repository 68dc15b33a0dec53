/*
 * Stand-in for the app's config / app-data server: a small HTTP server on 127.0.0.1 (a free port)
 * that serves the files that ship with the app (src/main/assets: app-data.json and the house-ad
 * media and page it names). In .json and .html files "${server}" becomes this server's base URL.
 * start() points the library's app-data URL (system property "app.data.url") and the remote config's
 * URL ("remote.config.url", remote-config.json) at it; stop() ends it.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AppDataServer {
    /** Opens a shipped file by name, e.g. context.getAssets()::open. */
    public interface Files {
        InputStream open(String name) throws IOException;
    }

    public static final String CONFIG = "app-data.json";
    private final HttpServer http;
    private final String base;
    /** The review API (store_domain + api/v3/app-review) is served here too. */
    public final ReviewServer reviews = new ReviewServer();

    private AppDataServer(Files files) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext(ReviewServer.PATH, reviews);
        http.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body;
            int status = 200;
            try (InputStream in = files.open(name)) {
                body = readAll(in);
                if (name.endsWith(".json") || name.endsWith(".html")) {
                    body = new String(body, StandardCharsets.UTF_8).replace("${server}", base).getBytes(StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                status = 404;
                body = ("Not found: " + name).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** Starts a server and points the app-data URL at its config file. */
    public static AppDataServer start(Files files) throws IOException {
        AppDataServer server = new AppDataServer(files);
        server.http.start();
        System.setProperty("app.data.url", server.base + CONFIG);
        System.setProperty("remote.config.url", server.base + "remote-config.json");
        return server;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        System.clearProperty("app.data.url");
        System.clearProperty("remote.config.url");
        http.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }
}
