// Stand-in for the news-list and ads-list servers, which cannot be had: a small static file
// server on 127.0.0.1 that serves a folder's files at their paths.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class StubServer {
    public final HttpServer server;
    public final Path root;

    /** Serves root on a free port of 127.0.0.1 until stop(). */
    public StubServer(Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = this.root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(this.root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            String name = file.getFileName() == null ? "" : file.getFileName().toString();
            // JSON files name this server as ${server}, since its port is chosen at start.
            if (name.endsWith(".json")) body = new String(body, "UTF-8").replace("${server}", url("")).getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type",
                    name.endsWith(".json") ? "application/json" : name.endsWith(".png") ? "image/png" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address of a path on this server, e.g. url("/ads_list.json"). */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
