package com.lordavex.sso.client;

import static org.junit.Assert.*;

import cas.CasServer;

import com.lordavex.sso.client.impl.DemoAuthHandleImpl;
import com.lordavex.sso.client.impl.PureAuthHandleImpl;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;

public class SSOFilterTest implements ILoginCASOnBackstageCheck {

	private static String casUrl;

	private final MockHttpSession session = new MockHttpSession();

	private MockHttpServletResponse response;

	@BeforeClass
	public static void startCas() throws Exception {
		casUrl = "http://localhost:" + CasServer.start(0).getAddress().getPort() + "/cas";
	}

	@Test
	public void fullLoginWithDemoHandle() throws Exception {
		SSOFilter filter = filter(DemoAuthHandleImpl.class.getName(), null);
		// With no ticket and no session assertion, the filter redirects to the first setup's login
		// URL, and the service in that URL is built from serverName.
		assertNull(run(filter, null, "localhost").getRequest());
		assertEquals(casUrl + "/login?service=http%3A%2F%2Flocalhost%3A8080%2F", response.getRedirectedUrl());
		// A valid ticket is validated and answered with a redirect to the bare service, so the
		// chain is still not called.
		assertNull(run(filter, ticket("ann"), "localhost").getRequest());
		assertEquals("http://localhost:8080/", response.getRedirectedUrl());
		assertNotNull(run(filter, null, "localhost").getRequest());
		assertEquals("ann", session.getAttribute("sso_user"));
	}

	@Test
	public void refusesAUsedOrUnknownTicketAndAHandleThatRefuses() throws Exception {
		SSOFilter filter = filter(PureAuthHandleImpl.class.getName(), null);
		String ticket = ticket("nobody");
		// The first use validates and consumes the ticket; reusing it fails, and so does ST-0,
		// which the server never issues because its counter starts at ST-1.
		run(filter, ticket, "localhost");
		for (String refused : new String[] {ticket, "ST-0"}) {
			assertThrows(ServletException.class, () -> run(filter, refused, "localhost"));
		}
		// The session now holds an assertion for nobody, whom the handle refuses, so the answer is
		// 403.
		assertNull(run(filter, null, "localhost").getRequest());
		assertEquals(403, response.getStatus());
	}

	@Test
	public void picksTheCasSetUpByHostName() throws Exception {
		run(filter(DemoAuthHandleImpl.class.getName(), null), null, "127.0.0.1");
		assertEquals("http://127.0.0.1:1/cas/login?service=http%3A%2F%2F127.0.0.1%3A8080%2F", response.getRedirectedUrl());
	}

	@Test
	public void loginCheckAnsweringFalsePassesWithoutCas() throws Exception {
		assertNotNull(run(filter(DemoAuthHandleImpl.class.getName(), SSOFilterTest.class.getName()), null, "localhost").getRequest());
		assertNull(response.getRedirectedUrl());
	}

	/** 作为loginCheck：不需要CAS登录 */
	public boolean ifLoginCheck(HttpServletRequest request, HttpServletResponse response) {
		return false;
	}

	private static SSOFilter filter(String authHandle, String loginCheck) throws ServletException {
		MockServletContext context = new MockServletContext();
		context.addInitParameter("serverName", "http://localhost:8080,http://127.0.0.1:8080");
		// Values at the same comma position form one CAS setup; the filter config has no
		// serverName of its own, so init reads these from the context.
		context.addInitParameter("casServerUrlPrefix", casUrl + "," + casUrl);
		context.addInitParameter("casServerLoginUrl", casUrl + "/login,http://127.0.0.1:1/cas/login");
		MockFilterConfig config = new MockFilterConfig(context);
		config.addInitParameter("authHandle", authHandle);
		config.addInitParameter("loginCheck", loginCheck);
		SSOFilter filter = new SSOFilter();
		filter.init(config);
		return filter;
	}

	private MockFilterChain run(SSOFilter filter, String ticket, String host) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/");
		request.setServerName(host);
		request.setSession(session);
		if (ticket != null) {
			request.setQueryString("ticket=" + ticket);
			// MockHttpServletRequest does not derive parameters from the query string, so the
			// ticket is set both ways.
			request.setParameter("ticket", ticket);
		}
		MockFilterChain chain = new MockFilterChain();
		response = new MockHttpServletResponse();
		filter.doFilter(request, response, chain);
		return chain;
	}

	private static String ticket(String username) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(casUrl + "/login?service=http://localhost:8080/&username=" + username).openConnection();
		connection.setInstanceFollowRedirects(false);
		String location = connection.getHeaderField("Location");
		return location.substring(location.indexOf("ticket=") + 7);
	}
}
