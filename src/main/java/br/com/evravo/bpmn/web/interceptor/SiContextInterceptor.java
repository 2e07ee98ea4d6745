/*
 * Binds a SiContext to the current request and clears it when the request ends. The context is
 * built from the application id, the signed-in user's id and password, the database alias and the
 * client's remote address. When anonymous is set, the context uses user id 0 and a null password
 * instead.
 */
package br.com.evravo.bpmn.web.interceptor;

import br.com.evravo.bpmn.model.Usuario;
import br.ufsm.fatec.com.si.SiContext;
import br.ufsm.fatec.si.legacy.crypto.SiPassword;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class SiContextInterceptor extends HandlerInterceptorAdapter {
	private final int idAplicacao;
	private final String aliasBanco;
	private volatile boolean anonymous;

	/**
	 * The default settings are application id 0 and a null database alias.
	 */
	public SiContextInterceptor() {
		this(0, null);
	}

	public SiContextInterceptor(int idAplicacao, String alias) {
		this.idAplicacao = idAplicacao;
		this.aliasBanco = alias;
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		int id = 0;
		SiPassword senha = null;
		// Unless anonymous is set, the user must already be in the session, so UsuarioInterceptor
		// has to run earlier in the chain. A null user here throws NullPointerException.
		if (!anonymous) {
			Usuario usuario = UsuarioInterceptor.get(request);
			id = usuario.getId().intValue();
			senha = usuario.getSenha();
		}
		SiContext.setCurrentContext(new SiContext(getIdAplicacao(request), id, senha, getAliasBanco(request), request
				.getRemoteAddr()));
		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception error) {
		// Clears the context so that a container thread reused for the next request does not carry
		// this user's context. Spring calls this only when preHandle returned true.
		SiContext.setCurrentContext(null);
	}

	/**
	 * Subclasses can override this and getAliasBanco to choose the values per request.
	 */
	protected int getIdAplicacao(HttpServletRequest request) {
		return this.idAplicacao;
	}

	protected String getAliasBanco(HttpServletRequest request) {
		return this.aliasBanco;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
}
