/*
 * Loads the data file and finds the home object and every flat object of the servers array by
 * regex. It numbers the servers from 1 and gives each a fresh key. It then serves the list and IP
 * lookups over HTTPS and opens a key-exchange listener and a close listener on each server's own
 * address. One map of sessions, keyed by the caller's address, links them: open puts, close
 * removes and ipInfo reads, always under the class lock, since each listener runs on its own
 * thread.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside servers the app talks to, which can't be had here:
 * - the provider's API, https://api.service.example: GET /serverInfoVPN (the server list of the
 *   data file) and GET /ipInfo;
 * - the IP-lookup service, https://pro.ip-api.com: GET /json/;
 * - each VPN server of the list, at its own loopback address: the key exchange on TLS 54321 (reads
 *   the client's ClientFrame, answers a ServerFrame with the server's own WireGuard public key and
 *   an address it assigns, and opens a session) and the close on TLS 54322 (reads the ServerFrame
 *   the app sends and ends the session it names: that server and that client key).
 * A device runs one tunnel at a time, so a caller has one session at most: a key exchange replaces
 * the caller's open session. The IP lookups answer the caller's address and the home location of
 * the data file, except while the caller has an open session: then the address and location of
 * that session's server, where its traffic leaves.
 *
 * Run from the project's root: java stubs/StubServer.java [data file] [PKCS12 key store]
 */
public class StubServer {
    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");

    record Server(int index, String ip, double lat, double lon, String publicKey) {}

    record Session(Server server, String clientKey) {}

    private static final Map<String, Session> sessions = new HashMap<>();
    private static double homeLat;
    private static double homeLon;
    private static int assigned;

    public static void main(String[] args) throws Exception {
        String data = Files.readString(Path.of(args.length > 0 ? args[0] : "stubs/servers.json"));
        String keyStore = args.length > 1 ? args[1] : "target/stub/keystore.p12";

        int serversAt = data.indexOf("\"servers\"");
        Matcher home = OBJECT.matcher(data.substring(data.indexOf("\"home\"")));
        home.find();
        homeLat = number(home.group(), "lat");
        homeLon = number(home.group(), "lon");
        String serverList = data.substring(data.indexOf('[', serversAt), data.lastIndexOf(']') + 1);
        List<Server> servers = new ArrayList<>();
        Matcher server = OBJECT.matcher(serverList);
        while (server.find()) {
            servers.add(new Server(servers.size() + 1, text(server.group(), "ServerIP"),
                    number(server.group(), "ApproximateLatitude"), number(server.group(), "ApproximateLongitude"),
                    newPublicKey()));
        }

        SSLContext tls = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/serverInfoVPN", exchange -> answer(exchange, serverList));
        HttpHandler ipInfo = exchange -> answer(exchange, ipInfo(exchange.getRemoteAddress().getAddress().getHostAddress()));
        https.createContext("/ipInfo", ipInfo);
        https.createContext("/json/", ipInfo);
        https.start();

        for (Server each : servers) {
            InetAddress address = InetAddress.getByName(each.ip());
            listen(tls.getServerSocketFactory().createServerSocket(54321, 50, address), socket -> open(socket, each));
            listen(tls.getServerSocketFactory().createServerSocket(54322, 50, address), socket -> close(socket, each));
        }
        System.out.println("stub server ready");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static synchronized String ipInfo(String caller) {
        Session open = sessions.get(caller);
        if (open == null) {
            return String.format("{\"query\":\"%s\",\"lat\":%s,\"lon\":%s}", caller, homeLat, homeLon);
        }
        Server server = open.server();
        return String.format("{\"query\":\"%s\",\"lat\":%s,\"lon\":%s}", server.ip(), server.lat(), server.lon());
    }

    interface Connection {
        void handle(Socket socket) throws IOException;
    }

    private static void listen(ServerSocket listener, Connection connection) {
        new Thread(() -> {
            while (true) {
                try (Socket socket = listener.accept()) {
                    socket.setSoTimeout(10_000);
                    connection.handle(socket);
                } catch (IOException e) {
                    System.err.println("stub server: " + e);
                }
            }
        }).start();
    }

    /** Key exchange: the client's frame in, the server's frame out, and a session opened in place of the caller's. */
    private static void open(Socket socket, Server server) throws IOException {
        String clientKey = text(readObject(socket.getInputStream()), "PublicKey");
        String openIp;
        synchronized (StubServer.class) {
            openIp = server.index() + "." + (2 + assigned++ % 250);
            sessions.put(caller(socket), new Session(server, clientKey));
        }
        OutputStream out = socket.getOutputStream();
        out.write(String.format("{\"PublicKey\":\"%s\",\"OpenIP\":\"%s\"}", server.publicKey(), openIp)
                .getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Close: the frame names the client's key; the caller's session ends if it is that key's with this server. */
    private static void close(Socket socket, Server server) throws IOException {
        String clientKey = text(readObject(socket.getInputStream()), "PublicKey");
        synchronized (StubServer.class) {
            // The two-argument remove ends the session only if it still matches this server and
            // key, so a close for an older, replaced session changes nothing.
            sessions.remove(caller(socket), new Session(server, clientKey));
        }
    }

    private static String caller(Socket socket) {
        return socket.getInetAddress().getHostAddress();
    }

    /** Reads one JSON object, which the app sends with no delimiter on a socket it keeps open. */
    private static String readObject(InputStream in) throws IOException {
        StringBuilder object = new StringBuilder();
        int depth = 0;
        boolean quoted = false;
        int c;
        while ((c = in.read()) != -1) {
            object.append((char) c);
            if (c == '"' && object.length() > 1 && object.charAt(object.length() - 2) != '\\') {
                quoted = !quoted;
            } else if (!quoted && c == '{') {
                depth++;
            } else if (!quoted && c == '}' && --depth == 0) {
                break;
            }
        }
        return object.toString();
    }

    private static String text(String object, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(object);
        return m.find() ? m.group(1) : "";
    }

    private static double number(String object, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?[0-9.]+)").matcher(object);
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }

    /** A WireGuard (X25519) public key: the last 32 bytes of the encoded key, in base64. */
    private static String newPublicKey() throws Exception {
        byte[] encoded = KeyPairGenerator.getInstance("X25519").generateKeyPair().getPublic().getEncoded();
        return Base64.getEncoder().encodeToString(Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
    }
}
