// Stand-in for Google Forms' formResponse endpoint: a local HTTP server that logs each urlencoded POST
// (path and entry key=value pairs, one line per submission) and answers 200. Java 17 single-file program:
//   java stubs/forms/FormsServer.java [port] [logfile]      (default port 8099, binds 127.0.0.1). See README.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class FormsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path log = args.length > 1 ? Path.of(args[1]) : null;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, log));
        server.start();
        System.out.println("FormsServer listening on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ logging to " + (log != null ? log.toAbsolutePath() : "stdout"));
    }

    private static void handle(HttpExchange ex, Path log) throws IOException {
        try (ex) {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                ex.sendResponseHeaders(405, -1);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder(ex.getRequestURI().getPath());
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                line.append(' ').append(URLDecoder.decode(key, StandardCharsets.UTF_8))
                        .append('=').append(URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            write(log, line.toString());
            // Any POST on any path gets 200 with an empty body, whatever its fields; Google Forms
            // answers with an HTML confirmation page.
            ex.sendResponseHeaders(200, -1);
        }
    }

    private static synchronized void write(Path log, String line) throws IOException {
        if (log == null) {
            PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
            out.println(line);
        } else {
            Files.writeString(log, line + System.lineSeparator(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }
}
