/*
 * Stand-in for the network services that obtatia.xska reaches and that can't be had here: the
 * vendor's licence API, which it always refuses, and the two services that tell a machine its
 * public IP address, which it answers with the address the request came from.
 *
 * It is an HTTP proxy on loopback, so the code keeps its URLs and the JVM's standard settings point
 * them here: http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort. For https it takes
 * CONNECT and speaks TLS itself, with a key pair that keytool makes at start in
 * target/standin-keystore.p12 (password changeit); callers trust it through
 * javax.net.ssl.trustStore and javax.net.ssl.trustStorePassword.
 *
 * Run: java stubs/NetworkStandIn.java <port>
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class NetworkStandIn {
    static final Path KEYSTORE = Path.of("target", "standin-keystore.p12");
    static final String PASSWORD = "changeit";
    static final String LICENCE_HOST = "vendor-site.example";
    static final String LICENCE_PATH = "/xs/required/class/api/server/xska.jsp";
    static final String HTTP_IP_HOST = "bot.whatismyipaddress.com";
    static final String HTTPS_IP_HOST = "api.ipify.org";

    public static void main(String[] args) throws Exception {
        SSLContext tls = tls();
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress())) {
            System.out.println("listening on " + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
            while (true) {
                Socket client = server.accept();
                new Thread(() -> serve(client, tls)).start();
            }
        }
    }

    /** Makes a new key pair for the https service's name and a TLS context that presents it. */
    static SSLContext tls() throws Exception {
        Files.createDirectories(KEYSTORE.getParent());
        Files.deleteIfExists(KEYSTORE);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", KEYSTORE.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=" + HTTPS_IP_HOST, "-ext", "SAN=dns:" + HTTPS_IP_HOST).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    static void serve(Socket client, SSLContext tls) {
        try (client) {
            InputStream in = client.getInputStream();
            String[] request = readLine(in).split(" ");
            if (request[0].equals("CONNECT")) {
                readHeaders(in);
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                String host = request[1].substring(0, request[1].lastIndexOf(':'));
                try (SSLSocket tunnel = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true)) {
                    tunnel.setUseClientMode(false);
                    String[] inner = readLine(tunnel.getInputStream()).split(" ");
                    answer(inner[0], URI.create("https://" + host + inner[1]), tunnel.getInputStream(), tunnel.getOutputStream(), client.getInetAddress());
                }
            } else {
                answer(request[0], URI.create(request[1]), in, client.getOutputStream(), client.getInetAddress());
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("request failed: " + e);
        }
    }

    /** Reads the rest of one request and answers it. */
    static void answer(String method, URI target, InputStream in, OutputStream out, InetAddress from) throws IOException {
        // Only a Content-Length body is skipped; a chunked body is left unread, where an HTTP/1.1
        // server must decode it.
        int bodyLength = readHeaders(in);
        in.readNBytes(bodyLength);
        String path = target.getPath().isEmpty() ? "/" : target.getPath();
        if (target.getHost().equals(LICENCE_HOST) && path.equals(LICENCE_PATH)) {
            respond(out, "403 Forbidden", "application/json", "{\"error\":\"refused\"}");
        } else if ((target.getHost().equals(HTTP_IP_HOST) || target.getHost().equals(HTTPS_IP_HOST)) && path.equals("/")
                && method.equals("GET")) {
            respond(out, "200 OK", "text/plain", from.getHostAddress());
        } else {
            respond(out, "404 Not Found", "text/plain", "not served here");
        }
    }

    static void respond(OutputStream out, String status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Every answer closes the connection, one request each, unlike a keep-alive server.
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** Skips the header lines; returns the Content-Length, 0 when there is none. */
    static int readHeaders(InputStream in) throws IOException {
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        return length;
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection ended in a header");
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.US_ASCII).trim();
    }
}
