/*
 * After authentication, stores a non-blank login id in the session under "sso_user". It returns
 * true even when nothing is stored.
 */
package com.lordavex.sso.client.impl;

import com.lordavex.sso.client.IAuthHandle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 认证成功操作：将登录名存入session
 *
 */
public class DemoAuthHandleImpl implements IAuthHandle {

	@Override
	public boolean onSuccess(HttpServletRequest request, HttpServletResponse response, String loginId) {
		if(request != null && (loginId!=null && loginId.trim().length()>0)){
			request.getSession().setAttribute("sso_user", loginId);
		}
		return true;
	}

}
