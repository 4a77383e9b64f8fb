/*
 * Wraps a filter configuration so that each wrapper returns one entry of comma-separated server
 * settings, chosen by its position. When the filter's own value is blank, it falls back to the
 * context-wide init parameter.
 */
package com.lordavex.sso.client;

import java.util.Enumeration;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;

import org.jasig.cas.client.util.CommonUtils;

class FilterConfigWrapper implements FilterConfig {

	/**
	 * Zero-based position selecting which comma-separated entry this wrapper returns.
	 */
	private int index;

	private FilterConfig filterConfig;

	public FilterConfigWrapper(int index, FilterConfig filterConfig) {
		this.index = index;
		this.filterConfig = filterConfig;
	}

	@Override
	public String getFilterName() {
		return filterConfig.getFilterName();
	}

	@Override
	public String getInitParameter(String name) {
		//1、先从局部变量获取，获取不到，就从全局配置获取
		String parameter = filterConfig.getInitParameter(name);
		if(CommonUtils.isBlank(parameter)){
			parameter = filterConfig.getServletContext().getInitParameter(name);
		}
		
		//2、针对属性分割
		if(parameter != null && ("serverName".equals(name) || "casServerUrlPrefix".equals(name) || "casServerLoginUrl".equals(name))){
			// The value must hold more than index entries. For example, "a,b" with index 1 yields
			// "b".
			return parameter.split(",")[index];
		}
		
		return parameter;
	}

	@Override
	public Enumeration getInitParameterNames() {
		return filterConfig.getInitParameterNames();
	}

	@Override
	public ServletContext getServletContext() {
		return filterConfig.getServletContext();
	}

}
