/*
 * Runs the licence and address jobs through a local HTTP proxy process that refuses the licence
 * call and answers address requests with the caller's address. The JVM's proxy and trust store
 * properties route the jobs' unchanged URLs to that process, so startStandIn must finish before
 * any test runs.
 */
package obtatia.xska;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the licence and network jobs against stubs/NetworkStandIn.java, started here. */
class NetworkJobsTest {
    static Process standIn;

    @BeforeAll
    static void startStandIn() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port. The socket is closed again so the child
        // process can listen on that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        standIn = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/NetworkStandIn.java", String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
        // Blocks until the child prints its listening line, so no request is sent before the proxy
        // accepts connections.
        for (String line = out.readLine(); !line.startsWith("listening"); line = out.readLine()) {
        }
        for (String scheme : new String[] { "http", "https" }) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        // The child writes this keystore at start, which is why it can only be trusted after the
        // listening line appears; trusting it lets the https address call accept the proxy's
        // certificate.
        System.setProperty("javax.net.ssl.trustStore", "target/standin-keystore.p12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @AfterAll
    static void stopStandIn() {
        standIn.destroy();
    }

    @Test
    void licenceRecordHoldsTheRefusedName(@TempDir Path dir) throws Exception {
        Serialize.create(dir + "/", "12345");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dir + "/xska.ser"))) {
            License licence = (License) in.readObject();
            // The licence record is still written after the refused call, with number 1, the
            // serial as SSN and name left null.
            assertEquals(1, licence.number);
            assertEquals(12345L, licence.SSN);
            assertNull(licence.name);
        }
        // A serial that is not all digits makes create throw NumberFormatException.
        assertThrows(NumberFormatException.class, () -> Serialize.create(dir + "/other/", "12a"));
    }

    @Test
    void findsTheMachinesAddresses() throws Exception {
        inet net = new inet();
        assertEquals(InetAddress.getLocalHost().getHostAddress(), net.myip("ipstatic"));
        // Both public-address calls pass through the local proxy, which answers with the loopback
        // address the request came from.
        assertEquals("127.0.0.1", net.myip("public"));
        assertEquals("127.0.0.1", net.getPublicIpAddress());
    }

    @Test
    void pingOfTheVendorHostFails() {
        // netcek is expected to return a process that has already ended with a nonzero exit value.
        Process ping = new inet().netcek();
        assertFalse(ping.isAlive());
        assertNotEquals(0, ping.exitValue());
    }
}
