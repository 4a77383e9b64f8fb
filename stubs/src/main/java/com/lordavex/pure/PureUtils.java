/*
 * 替身(stand-in)：pure框架的PureUtils，只含本客户端调用的成员，用户取自users.properties。
 */
package com.lordavex.pure;

import com.lordavex.pure.domain.User;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class PureUtils {

	private static final String SESSION_USER = User.class.getName();

	/**
	 * @return 登录时存入session的当前用户，没有则为null
	 */
	public static User getUser(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		return session == null ? null : (User) session.getAttribute(SESSION_USER);
	}

	public static UserService getUserService() {
		return new UserService();
	}

	public static Authentication getAuthentication() {
		return new Authentication();
	}

	public static class UserService {

		public User getByLoginId(String loginId) {
			ResourceBundle users = ResourceBundle.getBundle("users");
			if (!users.containsKey(loginId)) {
				return null;
			}
			User user = new User();
			user.setLoginId(loginId);
			user.setUserName(users.getString(loginId));
			return user;
		}
	}

	public static class Authentication {

		public void login(HttpServletRequest request, User user) {
			request.getSession().setAttribute(SESSION_USER, user);
		}
	}
}
