/*
 * STAND-IN for the online payment service, NOT the service. The billing service is not rebuilt;
 * this plain HTTP server on 127.0.0.1 only speaks the app's protocol (see ActivationHelper) so the
 * app can run and be tested on this machine. Every device is unpaid unless a test calls markPaid.
 *   GET /query?api=KEY&device=CODE  -> READY_TO_PAY + a fresh pay code, or ALREADY_PAID + its pay code
 *   GET /verify?code=PAYCODE        -> NOT_PAID, PAYMENT_SUCCESS or INVALID_PAY_CODE
 * A request without its parameters, or to another path, gets INVALID_REQUEST.
 */
package paystub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Every request goes through handle, which parses the raw query into a map for the synchronized
 * answer, so all three collections change under one lock. Each query from an unpaid device issues
 * a new pay code, and its older codes still verify. Once markPaid is called, queries return the
 * code last issued.
 */
public class PaymentServiceStub {

	public static final String PROPERTY = "payment.service.url";

	private final Map<String, String> deviceOfCode = new HashMap<>();
	private final Map<String, String> codeOfDevice = new HashMap<>();
	private final Set<String> paidDevices = new HashSet<>();
	private HttpServer server;

	/** Starts on an ephemeral port of 127.0.0.1, points payment.service.url at it and returns it. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty(PROPERTY, url);
		return url;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty(PROPERTY);
	}

	/** Test-only: the device has paid. */
	public synchronized void markPaid(String deviceCode) {
		paidDevices.add(deviceCode);
	}

	/** The pay code last handed out to the device, for tests to compare with. */
	public synchronized String payCodeOf(String deviceCode) {
		return codeOfDevice.get(deviceCode);
	}

	private synchronized String answer(String path, Map<String, String> q) {
		String device = q.get("device");
		String code = q.get("code");
		if (path.equals("/query") && q.get("api") != null && device != null) {
			boolean paid = paidDevices.contains(device);
			if (!paid || !codeOfDevice.containsKey(device)) {
				String fresh = UUID.randomUUID().toString().replace("-", "");
				deviceOfCode.put(fresh, device);
				codeOfDevice.put(device, fresh);
			}
			return (paid ? "ALREADY_PAID\n" : "READY_TO_PAY\n") + codeOfDevice.get(device) + "\n";
		}
		if (path.equals("/verify") && code != null) {
			String owner = deviceOfCode.get(code);
			return owner == null ? "INVALID_PAY_CODE\n" : paidDevices.contains(owner) ? "PAYMENT_SUCCESS\n" : "NOT_PAID\n";
		}
		return "INVALID_REQUEST\n";
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && eq < pair.length() - 1) {
					q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		byte[] body = answer(ex.getRequestURI().getPath(), q).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
