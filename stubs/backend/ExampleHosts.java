// Replacement for the servers behind the *.example hosts that the app and its two SDKs call (the
// push service, the OTP service and the app's REST backend), which can't be had here. One local
// HTTPS server answers for all of them, each host through the handler registered for it; a local
// proxy hands it the connections. Settings, not code, point the hosts at it: start() sets the
// JVM's https.proxyHost/https.proxyPort, and the certificate of example-hosts.p12 (which names
// these hosts) is trusted through javax.net.ssl.trustStore.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ExampleHosts {

    /** One request to a replaced host. */
    public static final class Request {
        public final String host;
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, java.util.List<String>> headers;
        public final String body;

        Request(String host, String method, String path, String query, Map<String, java.util.List<String>> headers, String body) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, java.util.List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }
    }

    /** Answers the requests of one host: an HTTP status, a body (text or bytes) and its type. */
    public interface Handler {
        Object[] handle(Request request) throws Exception;
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static int proxyPort;

    private ExampleHosts() {
    }

    public static void register(String host, Handler handler) {
        HANDLERS.put(host, handler);
    }

    /** Starts the server and the proxy once per JVM and points the JVM's HTTPS proxy at them. */
    public static synchronized void start() throws Exception {
        if (proxyPort == 0) {
            String keystore = System.getProperty("javax.net.ssl.trustStore", "stubs/backend/example-hosts.p12");
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "example").toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", ExampleHosts::serve);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
            ServerSocket proxy = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
            proxyPort = proxy.getLocalPort();
            int serverPort = server.getAddress().getPort();
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket client = proxy.accept();
                        new Thread(() -> tunnel(client, serverPort)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "example-hosts-proxy");
            accept.setDaemon(true);
            accept.start();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxyPort));
    }

    /** Opens a CONNECT tunnel to the server for the replaced hosts; refuses any other host. */
    private static void tunnel(Socket client, int serverPort) {
        try (Socket in = client) {
            InputStream from = in.getInputStream();
            String first = readLine(from);
            for (String line = first; line != null && !line.isEmpty(); ) line = readLine(from);
            String[] parts = first == null ? new String[0] : first.split(" ");
            String host = parts.length > 1 ? parts[1].split(":")[0] : "";
            OutputStream to = in.getOutputStream();
            // Only a CONNECT to a registered host is tunnelled. Plain HTTP proxy requests and all
            // other hosts get 403, where a general proxy would forward them.
            if (parts.length < 2 || !parts[0].equals("CONNECT") || !HANDLERS.containsKey(host)) {
                to.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            to.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            to.flush();
            try (Socket server = new Socket("127.0.0.1", serverPort)) {
                Thread back = new Thread(() -> pipe(server, in));
                back.start();
                pipe(in, server);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') line.append((char) c);
        return line.toString();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.split(":")[0];
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
        }
        Object[] answer;
        Handler handler = HANDLERS.get(host);
        try {
            answer = handler == null ? new Object[]{404, ""} : handler.handle(new Request(host, exchange.getRequestMethod(),
                    exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(),
                    new String(body.toByteArray(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // A handler that throws gives 500 with the exception's text as the body. A host with
            // no handler gives 404 with an empty body.
            answer = new Object[]{500, String.valueOf(e)};
        }
        byte[] out = answer[1] instanceof byte[] ? (byte[]) answer[1] : String.valueOf(answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.length > 2 ? (String) answer[2] : "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) answer[0], out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
