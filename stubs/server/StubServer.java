// Stand-in for the app's outside servers (database updates, live vehicle feed, news site): serves a folder over HTTP.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * GET /path answers the file dir/path (index.html for a folder). GET /X.sha1, where only X
 * exists, answers X's SHA-1 in lowercase hex. Anything else is 404.
 */
public final class StubServer {
    /** Usage: StubServer <data folder> <port>. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts serving dir on port (0 = a free one); stop with stop(0), read the port from getAddress(). */
    public static HttpServer start(final File dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(dir, exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void handle(File dir, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, path);
        if (file.isDirectory()) {
            file = new File(file, "index.html");
        }
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
            send(exchange, 404, null, new byte[0]);
            return;
        }
        if (file.isFile()) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
            return;
        }
        File source = new File(file.getPath().replaceFirst("\\.sha1$", ""));
        if (path.endsWith(".sha1") && source.isFile()) {
            send(exchange, 200, "text/plain", sha1(source).getBytes(StandardCharsets.US_ASCII));
            return;
        }
        send(exchange, 404, null, new byte[0]);
    }

    public static String sha1(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(file.toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
