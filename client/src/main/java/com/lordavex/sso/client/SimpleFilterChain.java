package com.lordavex.sso.client;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 一个极简单的FilterChain的实现，doFilter()只记录参数并标记为继续。
 * 主要用来保存doFilter()被调用时的参数等信息。
 * filter update servlet request/response
 */
class SimpleFilterChain implements FilterChain
{
	private ServletRequest request;
	private ServletResponse response;
	private boolean iscontinue=false;
	
	/**
	 * Records the arguments and marks the chain as continued, without passing the request on.
	 */
	@Override
	public void doFilter(ServletRequest req, ServletResponse resp)
	throws IOException, ServletException
	{
		iscontinue=true;
		this.request=req;
		this.response=resp;
	}
	
	/**
	 * Only the flag is cleared; the request and response from the last doFilter() stay readable.
	 */
	public void reset(){
		iscontinue=false;
	}

	/**
	 * @return This methods returns the value of request.
	 */
	public ServletRequest getRequest() {
		return request;
	}

	/**
	 * @return This methods returns the value of response.
	 */
	public ServletResponse getResponse() {
		return response;
	}

	/**
	 * @return This methods returns the value of iscontinue.
	 */
	public boolean isContinue() {
		return iscontinue;
	}
}
