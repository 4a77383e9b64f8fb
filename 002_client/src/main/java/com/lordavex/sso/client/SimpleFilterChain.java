package com.lordavex.sso.client;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * filter update servlet request/response
 */
class SimpleFilterChain implements FilterChain {

	private ServletRequest request;

	private ServletResponse response;

	private boolean iscontinue = false;

	@Override
	public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
		// Records what the filter passed on instead of forwarding it, so the caller checks
		// isContinue.
		this.iscontinue = true;
		this.request = request;
		this.response = response;
	}

	public void reset() {
		// Call before each reuse. The stored request and response are not cleared.
		this.iscontinue = false;
	}

	public ServletRequest getRequest() {
		return this.request;
	}

	public ServletResponse getResponse() {
		return this.response;
	}

	public boolean isContinue() {
		return this.iscontinue;
	}

}
