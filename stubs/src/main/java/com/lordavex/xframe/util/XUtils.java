/*
 * 替身(stand-in)：xframe框架的XUtils，只含本客户端调用的成员，用户取自users.properties，当前用户绑定在调用线程上。
 */
package com.lordavex.xframe.util;

import com.lordavex.xframe.service.security.User;

import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

public class XUtils {

	private static final ThreadLocal<User> CURRENT_USER = new ThreadLocal<>();

	public static User getUser() {
		return CURRENT_USER.get();
	}

	public static UserFactory getUserFactory() {
		return new UserFactory();
	}

	public static Authentication getAuthentication() {
		return new Authentication();
	}

	public static class UserFactory {

		public User loadUserByStaffId(String staffId) {
			return ResourceBundle.getBundle("users").containsKey(staffId) ? new User(staffId) : null;
		}
	}

	public static class Authentication {

		public void login(boolean oneUserOneClient, User user, HttpSession session) {
			session.setAttribute(User.class.getName(), user);
			CURRENT_USER.set(user);
		}
	}
}
