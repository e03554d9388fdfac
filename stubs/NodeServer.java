// Stand-in for the maker's node server, which can't be had here: it takes the uploads that
// com.belrabex.net.Connect.uploadNode posts and prints one line for each, with its fields.
// Run: java stubs/NodeServer.java [port]   (the shipped node_url points at the default port)

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class NodeServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            StringBuilder line = new StringBuilder("upload");
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                line.append(' ').append(URLDecoder.decode(pair[0], StandardCharsets.UTF_8)).append('=')
                        .append(pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            System.out.println(line);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("NodeServer listening on 127.0.0.1:" + port);
    }
}
