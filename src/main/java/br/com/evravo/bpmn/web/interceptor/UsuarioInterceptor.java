/*
 * Requires a signed-in user in the session under ContextUtils.ATTRIBUTE_NAME before a handler
 * runs. When the user is present, the request continues. An ajax call without a user gets a 403
 * status. Any other call without a user has its session invalidated and is redirected to the
 * configured path under the context path, optionally with the requested path as a uri parameter.
 * The static get and set are the shared way other interceptors read and store the user.
 */
package br.com.evravo.bpmn.web.interceptor;

import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.utils.ContextUtils;
import br.com.evravo.lib.web.utils.ControllerUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.util.WebUtils;

public class UsuarioInterceptor extends HandlerInterceptorAdapter {
	private Logger logger = Logger.getLogger(UsuarioInterceptor.class.getName());
	private String redirect;
	private Boolean includeURI = Boolean.FALSE;

	public UsuarioInterceptor(String redirect) {
		this.redirect = redirect;
	}

	public void setIncludeURI(Boolean includeURI) {
		this.includeURI = includeURI;
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object o) throws Exception {
		// Verifica na sessão se o usuário está logado, se não estiver, redireciona para a página de login
		Usuario usuario = (Usuario) WebUtils.getSessionAttribute(request, ContextUtils.ATTRIBUTE_NAME);
		if (usuario != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Usuário encontrado na sessão!");
			}
			return Boolean.TRUE;
		}

		// Ajax callers get a status code instead of a redirect. Returning false stops the handler
		// from running.
		if (ControllerUtils.isAjaxCall(request)) {
			logger.info("Usuário não encontrado na sessão. Setando 403 para avisar a chamada ajax...");
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return Boolean.FALSE;
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Usuário não encontrado na sessão. Redirecionando para " + this.redirect);
		}

		// getSession() creates a session if none exists, and invalidate then discards it along
		// with any leftover attributes.
		request.getSession().invalidate();
		String contextPath = request.getContextPath();
		String redirect = this.redirect;

		if (includeURI) {
			// Example: context "/app", redirect "/login" and request URI "/app/processos/lista"
			// give "/app/login?uri=/processos/lista". The query string is not carried over.
			redirect = redirect + "?uri=" + getURI(request, contextPath);
		}

		response.sendRedirect(contextPath + redirect);

		return Boolean.FALSE;
	}

	public static Usuario get(HttpServletRequest request) {
		return (Usuario) WebUtils.getSessionAttribute(request, ContextUtils.ATTRIBUTE_NAME);
	}

	public static void set(HttpServletRequest request, Usuario usuario) {
		WebUtils.setSessionAttribute(request, ContextUtils.ATTRIBUTE_NAME, usuario);
	}

	private String getURI(HttpServletRequest request, String contextPath) {
		// Remove o contexto da URI requisitada
		String uri = request.getRequestURI();
		// replaceFirst treats the context path as a regular expression. For the root context, the
		// path is "", so the URI is returned unchanged.
		uri = uri.replaceFirst(contextPath, "");
		return uri;
	}
}
