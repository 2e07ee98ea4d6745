/*
 * Reads the current user from the HTTP session of the request bound to the calling thread, stored
 * under ATTRIBUTE_NAME.
 */
package br.com.evravo.bpmn.utils;

import br.com.evravo.bpmn.model.Usuario;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public final class ContextUtils {

	/** Chave de armazenamento do usuario na sessao **/
	public static final String ATTRIBUTE_NAME = ContextUtils.class.getName() + ".usuario";

	public static Usuario getUsuarioCorrente() {
		// Returns null if no user was stored. Outside a request thread, Spring's
		// currentRequestAttributes throws IllegalStateException.
		return (Usuario) RequestContextHolder.currentRequestAttributes().getAttribute(ATTRIBUTE_NAME, RequestAttributes.SCOPE_SESSION);
	}
}
