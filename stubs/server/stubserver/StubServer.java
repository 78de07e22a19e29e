/*
 * Stand-in for the app's servers, which can't be had here; not the real servers.
 * server.example: serves the files of the folder it is given, at their names, over HTTPS on
 * 127.0.0.1:443 with the certificate in server.jks (404 for a file it lacks).
 * ads.example: answers HTTP on 127.0.0.1:80 and records and prints the form fields posted.
 * The hosts file and trust.jks beside it point the app's JVM at this machine.
 * Run alone from the project's root: java -cp target/test-classes stubserver.StubServer FOLDER
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
	/** Each request to ads.example: its path, a space, then its form fields. */
	public final List<String> posts = new CopyOnWriteArrayList<>();
	private final HttpsServer files;
	private final HttpServer ads;

	public StubServer(File folder) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream("stubs/server/server.jks")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		files = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		files.setHttpsConfigurator(new HttpsConfigurator(ssl));
		files.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
		});
		ads = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		ads.createContext("/", exchange -> {
			Map<String, String> fields = new TreeMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				String[] field = pair.split("=", 2);
				if (field.length == 2) {
					fields.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
				}
			}
			String post = exchange.getRequestURI().getPath() + " " + fields;
			System.out.println("ads.example: " + post);
			posts.add(post);
			send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
		});
		files.start();
		ads.start();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public void stop() {
		files.stop(0);
		ads.stop(0);
	}

	public static void main(String[] args) throws Exception {
		new StubServer(new File(args[0]));
	}
}
