/*
 * Turns a single-sign-on login id, treated as a staff id, into a logged-in xframe user: a current
 * user with that staff id is kept, otherwise the user is loaded by staff id and logged in.
 */
package com.lordavex.sso.client.impl;

import com.lordavex.sso.client.IAuthHandle;
import com.lordavex.xframe.service.security.User;
import com.lordavex.xframe.util.Constants;
import com.lordavex.xframe.util.XUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * xframe框架下，拿到loginId之后所干的事情。
 */
public class XframeAuthHandleImpl implements IAuthHandle
{
	/**
	 * 成功拿到loginId之后所干的事情，比如登录当前操作用户。
	 * @param loginId 登录标识
	 * @return true:成功登录，否则失败
	 */
	public boolean onSuccess(HttpServletRequest req,HttpServletResponse resp,String loginId){
		if(null != req && null != loginId && loginId.trim().length()>0){
			
			User user = XUtils.getUser();
			if(null != user && loginId.equals(user.getStaffId())){
				//当前用户存在且就是所授权的用户，说明已经登录且没有切换用户，直接返回成功
				return true;
			}
			
			//根据loginId查出用户并登录，设置当前操作用户
			user = XUtils.getUserFactory().loadUserByStaffId(loginId);
			if(null != user){
				// Login works on the session, creating one if absent, and passes the framework's
				// one-user-one-client setting.
				XUtils.getAuthentication().login(Constants.IS_ONE_USER_ONE_CLIENT, user, req.getSession(true));
				return true;
			}
		}
		return false;
	}
}
