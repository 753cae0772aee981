// Stand-in for the vendor's web, download and activation servers (started by stubs/desktop.sh):
// one HTTPS server on 127.0.0.1:443 that serves the files under stubs/www and refuses every
// activation request in the format that IP.CL_IP and IP.CL_IP2 state.
// Usage: java stubs/VendorServer.java <keystore.p12> <password> <www folder>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorServer {

	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		Path www = Path.of(args[2]).toAbsolutePath().normalize();

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			Path file = www.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (file.startsWith(www) && Files.isRegularFile(file)) send(exchange, 200, Files.readAllBytes(file));
			else send(exchange, 404, "not found\n".getBytes(StandardCharsets.UTF_8));
		});
		// INSTALL and UNINSTALL: "<count> <max>", 9999 for both (not for this product, refused);
		// VERIFY: anything but OK or EXPIRED (not valid).
		server.createContext("/activation.aspx", exchange -> {
			String query = String.valueOf(exchange.getRequestURI().getQuery());
			send(exchange, 200, (query.contains("ACTION=VERIFY") ? "NOTOK\n" : "9999 9999\n").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		System.out.println("vendor stand-in listening on 127.0.0.1:443");
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
