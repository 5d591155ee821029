/* Stand-in for the operations server: takes pay reports on the port the code names, keeps each
 * report's fields and answers "code" 0 for a report with a userId, 1 otherwise. */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OperationsServer {
	public static final int PORT = 8091;
	public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
	private static HttpServer server;
	private static int answerCode = 0;

	public static synchronized void start() throws IOException {
		if (null != server) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/gameoss/user_recharge.jsp", exchange -> {
			Map<String, String> report = fields(exchange.getRequestURI().getRawQuery());
			reports.add(report);
			String userId = report.get("userId");
			int code = (null == userId || userId.isEmpty()) ? 1 : answerCode;
			byte[] body = ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The code answered to reports that have a userId: 0 unless a test says otherwise. */
	public static void setAnswerCode(int code) {
		answerCode = code;
	}

	private static Map<String, String> fields(String query) throws UnsupportedEncodingException {
		Map<String, String> fields = new HashMap<>();
		for (String pair : (null == query ? "" : query).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
			}
		}
		return fields;
	}
}
