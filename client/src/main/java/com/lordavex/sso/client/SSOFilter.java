/*
 * Authenticates each HTTP request through one of several CAS filter sets, chosen by the request's
 * server name, then passes the CAS user name to a configured IAuthHandle. init builds, for each
 * comma-separated serverName entry, a host and a three-filter set at the same index in hosts and
 * casFilters. doFilter asks the optional loginCheck first, runs the chosen set, stops if a filter
 * redirects, and then lets the handle allow the request or answer 403.
 */
package com.lordavex.sso.client;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.authentication.AuthenticationFilter;
import org.jasig.cas.client.util.CommonUtils;
import org.jasig.cas.client.util.HttpServletRequestWrapperFilter;
import org.jasig.cas.client.validation.Cas20ProxyReceivingTicketValidationFilter;

/**
 * sso过滤器：按请求的主机名选一套CAS过滤器完成认证，再交给IAuthHandle登录当前用户。
 */
public class SSOFilter implements Filter {

	private IAuthHandle authHandle;

	/**
	 * Optional; when it is null, every request goes through CAS.
	 */
	private ILoginCASOnBackstageCheck loginCheck;

	/**
	 * A host's index in this list is the index of its filter set in casFilters.
	 */
	private final List<String> hosts = new ArrayList<>();

	private final List<Filter[]> casFilters = new ArrayList<>();

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		FilterConfigWrapper config = new FilterConfigWrapper(0, filterConfig);
		try {
			// The handle class needs a public no-argument constructor; any reflection failure
			// reaches the caller of init as a ServletException.
			authHandle = (IAuthHandle) Class.forName(config.getInitParameter("authHandle")).newInstance();
			String loginCheckClass = config.getInitParameter("loginCheck");
			if (CommonUtils.isNotBlank(loginCheckClass)) {
				loginCheck = (ILoginCASOnBackstageCheck) Class.forName(loginCheckClass).newInstance();
			}
		} catch (ReflectiveOperationException e) {
			throw new ServletException(e);
		}

		// serverName等可用逗号列出多套CAS配置，每个主机名一套
		String serverNames = filterConfig.getInitParameter("serverName");
		if (CommonUtils.isBlank(serverNames)) {
			serverNames = filterConfig.getServletContext().getInitParameter("serverName");
		}
		for (int i = 0; i < serverNames.split(",").length; i++) {
			config = new FilterConfigWrapper(i, filterConfig);
			String serverName = config.getInitParameter("serverName");
			hosts.add(URI.create(serverName.contains("//") ? serverName : "//" + serverName).getHost());
			// The order matters: authentication redirects to the CAS login when there is neither a
			// ticket nor an assertion, validation turns a ticket into a session assertion, and the
			// wrapper then exposes that user through getRemoteUser.
			Filter[] filters = {new AuthenticationFilter(), new Cas20ProxyReceivingTicketValidationFilter(), new HttpServletRequestWrapperFilter()};
			for (Filter filter : filters) {
				filter.init(config);
			}
			casFilters.add(filters);
		}
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// 不需要CAS登录的请求原样放行
		if (loginCheck != null && !loginCheck.ifLoginCheck((HttpServletRequest) request, (HttpServletResponse) response)) {
			chain.doFilter(request, response);
			return;
		}

		// 依次执行该主机名的CAS过滤器，没有继续（已跳转）就到此为止
		SimpleFilterChain simpleChain = new SimpleFilterChain();
		// An unknown host gives indexOf -1, so Math.max falls back to the first set.
		for (Filter filter : casFilters.get(Math.max(0, hosts.indexOf(request.getServerName())))) {
			simpleChain.reset();
			filter.doFilter(request, response, simpleChain);
			if (!simpleChain.isContinue()) {
				return;
			}
			// Keep whatever request the filter passed on, so that the wrapped request reaches the
			// later filters and the getRemoteUser call below.
			request = simpleChain.getRequest();
			response = simpleChain.getResponse();
		}

		HttpServletRequest req = (HttpServletRequest) request;
		if (authHandle.onSuccess(req, (HttpServletResponse) response, req.getRemoteUser())) {
			chain.doFilter(request, response);
		} else {
			((HttpServletResponse) response).sendError(HttpServletResponse.SC_FORBIDDEN);
		}
	}

	@Override
	public void destroy() {
		for (Filter[] filters : casFilters) {
			for (Filter filter : filters) {
				filter.destroy();
			}
		}
	}
}
