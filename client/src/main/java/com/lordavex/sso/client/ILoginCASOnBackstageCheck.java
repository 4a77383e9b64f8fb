/*
 * Defines one contract: a check over a servlet request and response that returns a boolean.
 */
package com.lordavex.sso.client;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ILoginCASOnBackstageCheck {
    public boolean ifLoginCheck(HttpServletRequest request, HttpServletResponse response);
}
