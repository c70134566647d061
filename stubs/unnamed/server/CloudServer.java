// Stands in for the calling SDK's cloud: its HTTP balancer (server list) and its signalling gateway, on 127.0.0.1.
package unnamed.server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.java_websocket.server.DefaultSSLWebSocketServerFactory;

/**
 * The balancer answers any GET with the gateway list "host:port" (';'-separated), and the gateway
 * speaks the signalling protocol (see Gateway). Settings come from server.properties in the folder
 * named by the system property "server.dir" (default stubs/unnamed/server).
 */
public final class CloudServer {
    private static CloudServer running;

    public final Properties settings = new Properties();
    public final Gateway gateway;
    public final HttpsServer balancer;
    /** "https://host:port/", the balancer's address. */
    public final String balancerUrl;
    /** "host:port", the gateway's address as the balancer hands it out. */
    public final String gatewayAddress;

    private CloudServer(File dir) throws Exception {
        try (InputStream in = new FileInputStream(new File(dir, "server.properties"))) {
            settings.load(in);
        }
        String host = settings.getProperty("host");
        char[] password = settings.getProperty("keystore.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, settings.getProperty("keystore")))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        gateway = new Gateway(new InetSocketAddress(host, Integer.parseInt(settings.getProperty("gateway.port"))), settings);
        gateway.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        gateway.setReuseAddr(true);
        gateway.start();
        gateway.started.await();
        if (gateway.failure != null) {
            throw gateway.failure;
        }
        gatewayAddress = host + ":" + gateway.getPort();

        balancer = HttpsServer.create(new InetSocketAddress(host, Integer.parseInt(settings.getProperty("balancer.port"))), 0);
        balancer.setHttpsConfigurator(new HttpsConfigurator(tls));
        balancer.createContext("/", exchange -> {
            byte[] body = gatewayAddress.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        balancer.start();
        balancerUrl = "https://" + host + ":" + balancer.getAddress().getPort() + "/";
    }

    /** Starts the stand-in once per JVM and returns it; later calls return the running one. */
    public static synchronized CloudServer start() throws Exception {
        if (running == null) {
            running = new CloudServer(new File(System.getProperty("server.dir", "stubs/unnamed/server")));
        }
        return running;
    }

    /** Cuts every gateway socket without a close handshake, as a lost network would. */
    public void dropConnections() {
        gateway.getConnections().forEach(socket -> socket.closeConnection(1006, "dropped"));
    }

    /** Stops both servers; start() then starts new ones. */
    public void stop() throws InterruptedException {
        synchronized (CloudServer.class) {
            balancer.stop(0);
            gateway.stop(1000);
            running = null;
        }
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws Exception {
        CloudServer server = start();
        System.out.println("balancer " + server.balancerUrl + ", gateway wss://" + server.gatewayAddress + "/platform");
    }
}
