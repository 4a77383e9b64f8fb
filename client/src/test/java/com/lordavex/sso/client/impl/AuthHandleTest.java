/*
 * Checks three IAuthHandle implementations against the user list that the framework classes read,
 * using one mock request per test whose session receives the login. Every test calls onSuccess
 * with a null response.
 */
package com.lordavex.sso.client.impl;

import static org.junit.Assert.*;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.xframe.util.XUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class AuthHandleTest {

	private final MockHttpServletRequest request = new MockHttpServletRequest();

	@Test
	public void pureLogsInAKnownIdOnly() {
		// Unknown and blank ids are refused, and neither may leave a user in the session.
		assertFalse(new PureAuthHandleImpl().onSuccess(request, null, "nobody"));
		assertFalse(new PureAuthHandleImpl().onSuccess(request, null, " "));
		assertNull(PureUtils.getUser(request));
		assertTrue(new PureAuthHandleImpl().onSuccess(request, null, "ann"));
		assertEquals("ann", PureUtils.getUser(request).getLoginId());
	}

	@Test
	public void userPrincipalBuildsTheUserFromTheCasAttributes() {
		// The principal carries parallel name and value lists; the test expects each name to take
		// the value at its position, so userId pairs with "7" and becomes 7L.
		assertTrue(new UserPrincipalHandleImpl().onSuccess(principalRequest("1"), null, "carl"));
		User user = PureUtils.getUser(request);
		assertEquals("carl", user.getLoginId());
		assertEquals("a@b.c", user.getEmail());
		assertEquals(Long.valueOf(7), user.getUserId());
	}

	@Test(expected = NumberFormatException.class)
	public void userPrincipalRejectsANonNumericAdmin() {
		new UserPrincipalHandleImpl().onSuccess(principalRequest("yes"), null, "carl");
	}

	@Test
	public void xframeLogsInAKnownStaffIdOnly() {
		assertFalse(new XframeAuthHandleImpl().onSuccess(request, null, "nobody"));
		assertTrue(new XframeAuthHandleImpl().onSuccess(request, null, "bob"));
		assertEquals("bob", XUtils.getUser().getStaffId());
	}

	/**
	 * Sets the principal on the shared request and returns that request, so
	 * PureUtils.getUser(request) later reads the same session that was logged into.
	 */
	private MockHttpServletRequest principalRequest(String admin) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", new ArrayList<>(Arrays.asList("email", "admin", "regDate", "userId")));
		attributes.put("value", new ArrayList<>(Arrays.asList("a@b.c", admin, "2020-01-02", "7")));
		request.setUserPrincipal(new AttributePrincipalImpl("carl", attributes));
		return request;
	}
}
