/*
 * 替身(stand-in)：xframe框架的用户，只含本客户端调用的成员。
 */
package com.lordavex.xframe.service.security;

public class User {

	private final String staffId;

	public User(String staffId) {
		this.staffId = staffId;
	}

	public String getStaffId() {
		return staffId;
	}
}
