/*
 * 替身(stand-in)：xframe框架的常量，只含本客户端调用的成员。
 */
package com.lordavex.xframe.util;

public class Constants {

	public static final boolean IS_ONE_USER_ONE_CLIENT = false;
}
