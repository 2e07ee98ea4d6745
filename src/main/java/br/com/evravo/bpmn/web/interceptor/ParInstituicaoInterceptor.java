/*
 * Loads the institution parameters from the service on every request and stores them as a request
 * attribute. The static get reads that attribute and returns null on a request this interceptor
 * has not handled.
 */
package br.com.evravo.bpmn.web.interceptor;

import br.com.evravo.bpmn.model.ParInstituicao;
import br.com.evravo.bpmn.service.IParInstituicaoService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class ParInstituicaoInterceptor extends HandlerInterceptorAdapter {

	/* Faz parte dos atributos da request */
	public static final String ATTRIBUTE_NAME = ParInstituicaoInterceptor.class.getName() + ".instituicao";

	private IParInstituicaoService instituicaoService;

	public ParInstituicaoInterceptor(IParInstituicaoService instituicaoService) {
		this.instituicaoService = instituicaoService;
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object o) throws Exception {
		// The value is not cached, because a request attribute lasts for only one request.
		ParInstituicao instituicao = instituicaoService.get();
		request.setAttribute(ATTRIBUTE_NAME, instituicao);
		return Boolean.TRUE;
	}

	public static ParInstituicao get(HttpServletRequest request) {
		return (ParInstituicao) request.getAttribute(ATTRIBUTE_NAME);
	}

}
