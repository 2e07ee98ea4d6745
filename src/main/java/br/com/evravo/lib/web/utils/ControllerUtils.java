/*
 * Reports an Ajax call only when X-Requested-With is exactly XMLHttpRequest; a missing header or a
 * different case gives false.
 */
package br.com.evravo.lib.web.utils;

import javax.servlet.http.HttpServletRequest;

public final class ControllerUtils {

	public static boolean isAjaxCall(HttpServletRequest request) {
		return "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
	}
}
