// Stand-in for the licence server that velrivan.UrlPoller asks, which can't be had here.
// It listens on 127.0.0.1 only and refuses every licence: each GET of /u2.aspx is answered
// "false", and the ID it was sent is printed. Run: java stubs/licence-server/LicenceServer.java PORT
// The emulator reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

public class LicenceServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/u2.aspx", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            System.out.println("licence request, " + query + ": refused");
            byte[] body = "false".getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("licence-server stand-in on 127.0.0.1:" + port);
    }
}
