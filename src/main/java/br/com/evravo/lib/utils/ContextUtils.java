package br.com.evravo.lib.utils;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public final class ContextUtils {

	/**
	 * @return the remote address of the request bound to the current thread, or null outside a request
	 */
	public static String getIP() {
		RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
		// instanceof is also false for null, so a thread with no bound servlet request gets null.
		if (attributes instanceof ServletRequestAttributes) {
			return ((ServletRequestAttributes) attributes).getRequest().getRemoteAddr();
		}
		return null;
	}
}
