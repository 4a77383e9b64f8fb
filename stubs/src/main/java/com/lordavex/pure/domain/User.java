/*
 * 替身(stand-in)：pure框架的用户，只含本客户端调用的成员。
 */
package com.lordavex.pure.domain;

import java.util.Date;

public class User {

	private String loginId, email, memo, mobile, password, telephone, userName;
	private Byte admin, pwdState, sex, state;
	private Date regDate, updateDate;
	private Long userId;

	public String getLoginId() { return loginId; }
	public void setLoginId(String loginId) { this.loginId = loginId; }
	public void setAdmin(Byte admin) { this.admin = admin; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public void setMemo(String memo) { this.memo = memo; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public void setPassword(String password) { this.password = password; }
	public void setPwdState(Byte pwdState) { this.pwdState = pwdState; }
	public void setRegDate(Date regDate) { this.regDate = regDate; }
	public void setSex(Byte sex) { this.sex = sex; }
	public void setState(Byte state) { this.state = state; }
	public void setTelephone(String telephone) { this.telephone = telephone; }
	public void setUpdateDate(Date updateDate) { this.updateDate = updateDate; }
	public Long getUserId() { return userId; }
	public void setUserId(Long userId) { this.userId = userId; }
	public void setUserName(String userName) { this.userName = userName; }
}
