/*
 * Turns a single-sign-on login id into a logged-in pure-framework user, reusing the current
 * session user when it matches and otherwise loading and logging in the user with that id.
 */
package com.lordavex.sso.client.impl;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.sso.client.IAuthHandle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * pure框架下，拿到loginId之后所干的事情.
 */
public class PureAuthHandleImpl implements IAuthHandle
{
	/**
	 * 成功拿到loginId之后所干的事情，比如登录当前操作用户。
	 * @param loginId 登录标识
	 * @return true:成功登录，否则失败
	 */
	public boolean onSuccess(HttpServletRequest req,HttpServletResponse resp,String loginId){
		// A null request, a null id or an all-blank id skips both steps and returns false.
		if(null != req && null != loginId && loginId.trim().length()>0){
			
			User user = PureUtils.getUser(req);
			if(null != user && loginId.equals(user.getLoginId())){
				//当前用户存在且就是所授权的用户，说明已经登录且没有切换用户，直接返回成功
				return true;
			}
			
			//根据loginId查出用户并登录，设置当前操作用户
			user = PureUtils.getUserService().getByLoginId(loginId);
			if(null != user){
				PureUtils.getAuthentication().login(req, user);
				return true;
			}
		}
		return false;
	}
}
