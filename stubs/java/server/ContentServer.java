/*
 * Stand-in for the shop's content server, which can't be had here. It answers the paths of
 * importer.StoragePaths on 127.0.0.1 (application_content_update_url points at it):
 * checkTimestamp (one entry per section folder: newest file time in seconds and the zip's url,
 * plus the fixed parts read from server.properties), /zip/<section>.zip (the section folder
 * zipped on the fly), saveRegistration (keeps the multipart part "uploaded") and registerPushId
 * (keeps the push id). Each request is logged to stdout.
 * Start: java stubs/java/server/ContentServer.java [port, default 8099] [folder, default stubs/content/server]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ContentServer {
	private static final List<String> SECTIONS = Arrays.asList("banners", "photogallery", "aboutus", "product", "coupon", "news", "contact");
	/** Bytes of each registration upload received, in arrival order. */
	public static final List<byte[]> registrations = Collections.synchronizedList(new ArrayList<byte[]>());
	/** Each push id received. */
	public static final List<String> pushIds = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;
	private static File folder;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8099, new File(args.length > 1 ? args[1] : "stubs/content/server"));
	}

	public static synchronized void start(int port, File contentFolder) throws IOException {
		folder = contentFolder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ContentServer::handle);
		server.start();
		System.out.println("ContentServer: http://127.0.0.1:" + server.getAddress().getPort() + " serving " + folder.getAbsolutePath());
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println("ContentServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
		byte[] body = "{\"result\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
		String type = "application/json";
		String section = path.startsWith("/zip/") && path.endsWith(".zip") ? path.substring(5, path.length() - 4) : "";
		if (path.startsWith("/api/checkTimestamp/"))
			body = checkTimestamp().getBytes(StandardCharsets.UTF_8);
		else if (SECTIONS.contains(section) && new File(folder, section).isDirectory()) {
			body = zip(new File(folder, section).toPath());
			type = "application/zip";
		} else if (path.startsWith("/api/saveRegistration/"))
			saveRegistration(exchange);
		else if (path.startsWith("/api/registerPushId/") && path.contains("/pushid:"))
			pushIds.add(path.substring(path.indexOf("/pushid:") + 8));
		else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String checkTimestamp() throws IOException {
		Properties props = new Properties();
		File propsFile = new File(folder, "server.properties");
		if (propsFile.exists())
			try (InputStream in = new FileInputStream(propsFile)) {
				props.load(in);
			}
		StringBuilder json = new StringBuilder("{\"multiapp\":{\"banners_enable\":").append(props.getProperty("banners_enable", "0"));
		json.append(",\"registration\":{\"mandatory\":").append(props.getProperty("mandatory", "[]")).append("}");
		for (String section : SECTIONS) {
			File dir = new File(folder, section);
			if (!dir.isDirectory())
				continue;
			long newest;
			try (Stream<Path> files = Files.walk(dir.toPath())) {
				newest = files.filter(Files::isRegularFile).mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
			}
			json.append(",\"").append(section).append("\":{\"timestamp\":").append(newest / 1000)
					.append(",\"url\":\"http://127.0.0.1:").append(server.getAddress().getPort()).append("/zip/").append(section).append(".zip\"");
			if (props.containsKey(section + ".filter"))
				json.append(",\"filter\":").append(props.getProperty(section + ".filter"));
			json.append("}");
		}
		return json.append("}}").toString();
	}

	/** Directory entries come before the files inside them, as with zip -r. */
	private static byte[] zip(Path dir) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(dir)) {
			for (Path p : walk.sorted().collect(Collectors.toList())) {
				if (p.equals(dir))
					continue;
				String name = dir.relativize(p).toString().replace(File.separatorChar, '/');
				out.putNextEntry(new ZipEntry(Files.isDirectory(p) ? name + "/" : name));
				if (!Files.isDirectory(p))
					Files.copy(p, out);
				out.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** Keeps the bytes of the multipart part named "uploaded" and writes them to a temp file. */
	private static void saveRegistration(HttpExchange exchange) throws IOException {
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		ByteArrayOutputStream received = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = exchange.getRequestBody().read(buf)) > 0; )
			received.write(buf, 0, n);
		// ISO-8859-1 maps each byte to one char, so the part's bytes come back unchanged
		String body = received.toString("ISO-8859-1");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0 || !part.substring(0, head).contains("name=\"uploaded\""))
				continue;
			byte[] data = part.substring(head + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
			registrations.add(data);
			File file = File.createTempFile("registration-", ".json");
			Files.write(file.toPath(), data);
			System.out.println("ContentServer: registration saved to " + file + ": " + new String(data, StandardCharsets.UTF_8));
		}
	}
}
