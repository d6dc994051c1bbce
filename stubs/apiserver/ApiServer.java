/*
 * Replacement for the app's API server, which can't be had here (own code, JDK only). It answers a
 * GET with the data file named after the path and the query's values in their order, e.g.
 * /api/dingyue/list?appid=wxhn&type=video -> api_dingyue_list_wxhn_video.json, or with the file named
 * as the path (newspaper.html, huodong.png); "${base}" in a JSON file becomes this server's address.
 * Anything else gets 404. Run alone: java -cp target/classes apiserver.ApiServer <port> [data dir]
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ApiServer {
    public static final String DEFAULT_DATA_DIR = "stubs/apiserver/data";
    private final HttpServer server;
    private final Path dataDir;

    public ApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public Path getDataDir() {
        return dataDir;
    }

    /**
     * The base URL to point the app at.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("^/+", "");
        StringBuilder name = new StringBuilder(path.replace('/', '_'));
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                name.append('_').append(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
            }
        }
        Path json = dataDir.resolve(name + ".json");
        Path file = dataDir.resolve(path);
        int status = 200;
        String type;
        byte[] body;
        if (Files.isRegularFile(json)) {
            type = "application/json; charset=utf-8";
            body = Files.readString(json).replace("${base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        } else if (!path.isEmpty() && Files.isRegularFile(file)) {
            type = file.toString().endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
            body = Files.readAllBytes(file);
        } else {
            status = 404;
            type = "application/json; charset=utf-8";
            body = ("{\"message\":\"no data for " + name + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_DIR)).start();
    }
}
