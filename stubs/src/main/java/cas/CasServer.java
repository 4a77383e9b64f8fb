/*
 * 替身(stand-in)：CAS服务端的简单替身，只供本地运行和测试。登录签发一次性票据，其它参数作为属性；按CAS 2.0验证票据。
 */
package cas;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CasServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		// 票据 -> {service, 用户和属性}
		Map<String, String[]> tickets = new ConcurrentHashMap<>();
		AtomicInteger count = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/cas/login", exchange -> {
			List<String[]> params = params(exchange);
			String service = get(params, "service"), username = get(params, "username");
			// Any username gets a ticket here, with no password check, unlike CAS, which checks
			// credentials before it issues a service ticket.
			if (username == null) {
				reply(exchange, 200, "<form>Username: <input name=username><input type=hidden name=service value=\"" + escape(service) + "\"></form>");
				return;
			}
			String xml = "<cas:user>" + escape(username) + "</cas:user>\n<cas:attributes>\n";
			for (String[] param : params) {
				xml += param[0].matches("service|username") ? "" : "<cas:" + param[0] + ">" + escape(param[1]) + "</cas:" + param[0] + ">\n";
			}
			String ticket = "ST-" + count.incrementAndGet();
			tickets.put(ticket, new String[] {service, xml + "</cas:attributes>"});
			exchange.getResponseHeaders().set("Location", service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
			reply(exchange, 302, "");
		});
		server.createContext("/cas/serviceValidate", exchange -> {
			List<String[]> params = params(exchange);
			String[] issued = tickets.remove(String.valueOf(get(params, "ticket")));
			// A ticket presented with a different service gets INVALID_TICKET in this stub,
			// whereas CAS answers INVALID_SERVICE.
			reply(exchange, 200, "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">\n"
					+ (issued != null && issued[0].equals(get(params, "service"))
							? "<cas:authenticationSuccess>\n" + issued[1] + "\n</cas:authenticationSuccess>"
							: "<cas:authenticationFailure code=\"INVALID_TICKET\">ticket not recognized</cas:authenticationFailure>")
					+ "\n</cas:serviceResponse>");
		});
		server.start();
		return server;
	}

	private static List<String[]> params(HttpExchange exchange) throws IOException {
		List<String[]> params = new ArrayList<>();
		for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
			String[] param = pair.split("=", 2);
			if (param.length == 2) {
				params.add(new String[] {URLDecoder.decode(param[0], "UTF-8"), URLDecoder.decode(param[1], "UTF-8")});
			}
		}
		return params;
	}

	private static String get(List<String[]> params, String name) {
		return params.stream().filter(param -> name.equals(param[0])).map(param -> param[1]).findFirst().orElse(null);
	}

	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
