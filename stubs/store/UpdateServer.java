/*
 * Stand-in for the app store's version lookup, which cannot be reached here: a small HTTP server on
 * this machine that answers every GET with the version name it was started with. The update check
 * (VersionCheckTask) reads it from the address in R.string.version_check_url.
 *
 * Start: java stubs/store/UpdateServer.java VERSION [PORT]   (PORT defaults to 8080)
 */
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateServer {

    private final HttpServer server;

    /**
     * Starts answering version on the given port of the loopback address; port 0 takes a free one.
     */
    public UpdateServer(final String version, final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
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

    public static void main(final String[] args) throws IOException {
        UpdateServer server = new UpdateServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Answering version " + args[0] + " on http://localhost:" + server.getPort() + "/version");
    }
}
