package com.lordavex.sso.client;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 实现sso登录成功后用来处理登录认证的行为.
 * 认证成功后拿着loginId还需要后续操作，比如根据loginId得到用户信息并设置当前操作用户。
 * 本对象的实现类针对不同框架分别实现，如pure,xframe。
 */
public interface IAuthHandle {
	/**
	 * 成功拿到loginId之后所干的事情，比如登录当前操作用户。
	 * @param loginId 登录标识
	 * @return true:成功登录，否则失败
	 */
	public boolean onSuccess(HttpServletRequest request,HttpServletResponse response,String loginId);
}
