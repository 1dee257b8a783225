// Stand-in for the two promotion servers the app names (the more-apps list and the app-center ad
// data): a small loopback HTTP server that answers their paths with the JSON files kept beside this
// file. "{base}" in a file becomes this server's own address, so icon links point back at it.
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PromoServer {
    public static final File FOLDER = new File("stubs/promo");
    public final HttpServer server;
    public final String base;

    public PromoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/AppAPI/get_ads_n_app.php", exchange -> send(exchange, "get_ads_n_app.json"));
        server.createContext("/artwork_apps/api/AdvertiseNewApplications/", exchange -> send(exchange, "ad_data.json"));
        server.createContext("/icon.png", exchange -> send(exchange, "icon.png"));
        server.start();
    }

    public void send(HttpExchange exchange, String name) throws IOException {
        byte[] body = Files.readAllBytes(new File(FOLDER, name).toPath());
        if (name.endsWith(".json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server on the given port (0 picks a free one) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        PromoServer promo = new PromoServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Promotion stand-in at " + promo.base);
    }
}
