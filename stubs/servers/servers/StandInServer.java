package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Common part of the server stand-ins: a JDK HttpServer on 127.0.0.1 and a free port that answers
 * from the files under stubs/servers/data/NAME (paths relative to the project directory, where
 * Maven runs the tests). In text files "{port}" becomes the port, so the URLs they hand on come
 * back here. Tests point the real host names at 127.0.0.1 with -Djdk.net.hosts.file.
 */
public abstract class StandInServer {

    private final HttpServer server;
    private final Path dataDir;

    protected StandInServer(String name) throws IOException {
        dataDir = Paths.get("stubs/servers/data", name);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /* answers one request, e.g. with sendFile or sendStatus */
    protected abstract void handle(HttpExchange exchange) throws IOException;

    protected void sendFile(HttpExchange exchange, String file, String contentType) throws IOException {
        Path path = dataDir.resolve(file).normalize();
        if (!path.startsWith(dataDir) || !Files.isRegularFile(path)) {
            sendStatus(exchange, 404);
            return;
        }
        byte[] body = Files.readAllBytes(path);
        if (contentType.startsWith("text/") || contentType.equals("application/json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{port}", String.valueOf(getPort()))
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    protected void sendStatus(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
    }
}
