/*
 * Builds a pure-framework user straight from the attributes of the request's CAS principal and
 * logs it in, with no user lookup by login id. The attributes arrive as two lists, names and
 * values, paired by index.
 */
package com.lordavex.sso.client.impl;

import com.lordavex.pure.PureUtils;
import com.lordavex.pure.domain.User;
import com.lordavex.sso.client.IAuthHandle;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.authentication.AttributePrincipal;

/**
 * 利用request.getUserPrincipal()中的属性构造用户，不需要二次查库。
 */
public class UserPrincipalHandleImpl implements IAuthHandle
{
	/**
	 * 成功拿到loginId之后所干的事情，比如登录当前操作用户。
	 * @param loginId 登录标识
	 * @return true:成功登录，否则失败
	 */
	public boolean onSuccess(HttpServletRequest req,HttpServletResponse resp,String loginId) {
		// A null request, or a null or blank login id, returns false without logging anyone in.
		if(null != req && null != loginId && loginId.trim().length()>0){

			User user = new User();
			user.setLoginId(loginId);
			
			AttributePrincipal principal = (AttributePrincipal)req.getUserPrincipal();
			Map<String,Object> properties = principal.getAttributes();
			@SuppressWarnings("unchecked")
			List<String> names = (ArrayList<String>)properties.get("name");
			@SuppressWarnings("unchecked")
			List<String> values = (ArrayList<String>)properties.get("value");
			
			// Walks the name list; the value at the same index belongs to that name, so the values
			// list must be at least as long.
			for (int i = 0; i < names.size(); i++) {
				String name = names.get(i);
				String value = values.get(i);
				// Null values, and names that match no branch, are skipped, leaving that user
				// field unset.
				if(null != value){
					if("admin".equals(name)){
						// Byte.valueOf and Long.valueOf take decimal text and Date.valueOf takes
						// yyyy-mm-dd; other text throws.
						user.setAdmin(Byte.valueOf(value));
					}else if("email".equals(name)){
						user.setEmail(value);
					}else if("memo".equals(name)){
						user.setMemo(value);
					}else if("mobile".equals(name)){
						user.setMobile(value);
					}else if("password".equals(name)){
						user.setPassword(value);
					}else if("pwdState".equals(name)){
						user.setPwdState(Byte.valueOf(value));
					}else if("regDate".equals(name)){
						user.setRegDate(Date.valueOf(value));
					}else if("sex".equals(name)){
						user.setSex(Byte.valueOf(value));
					}else if("state".equals(name)){
						user.setState(Byte.valueOf(value));
					}else if("telephone".equals(name)){
						user.setTelephone(value);
					}else if("updateDate".equals(name)){
						user.setUpdateDate(Date.valueOf(value));
					}
					
					else if("userId".equals(name)){
						user.setUserId(Long.valueOf(value));
					}else if("userName".equals(name)){
						user.setUserName(value);
					}
				}
			}
			
			//登录构造出的用户，设置当前操作用户
			PureUtils.getAuthentication().login(req, user);
			return true;
		}
		return false;
	}
}
