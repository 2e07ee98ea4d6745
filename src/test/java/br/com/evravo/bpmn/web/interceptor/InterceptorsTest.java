/*
 * Drives three web interceptors directly with the mock request from BpmnContextTest. The session
 * guard must let a logged-in user through and otherwise redirect to the login page, or answer 403
 * to Ajax calls. The SiContext interceptor must set the current context from the session user and
 * clear it after the request. The institution interceptor must put the institution in the request.
 */
package br.com.evravo.bpmn.web.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.service.IParInstituicaoService;
import br.ufsm.fatec.com.si.SiContext;
import br.ufsm.fatec.si.legacy.crypto.SiPassword.Format;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

class InterceptorsTest extends BpmnContextTest {

	@Autowired
	private UsuarioInterceptor usuarioInterceptor;
	@Autowired
	private SiContextInterceptor siContextInterceptor;
	@Autowired
	private ParInstituicaoInterceptor parInstituicaoInterceptor;
	@Autowired
	private IParInstituicaoService parInstituicaoService;

	@Test
	void sessionGuardPassesAUserAnswers403ToAjaxAndRedirectsTheRest() throws Exception {
		// With these values, the redirect carries the context path, and once includeURI is on the
		// URI goes without it: /bpmn/caixa/entrada becomes uri=/caixa/entrada.
		request.setContextPath("/bpmn");
		request.setRequestURI("/bpmn/caixa/entrada");
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertFalse(usuarioInterceptor.preHandle(request, response, null));
		assertEquals("/bpmn/login.html", response.getRedirectedUrl());

		usuarioInterceptor.setIncludeURI(true);
		// A fresh response for each call, because a MockHttpServletResponse that already holds a
		// redirect is committed, and a second sendRedirect on it would throw.
		response = new MockHttpServletResponse();
		usuarioInterceptor.preHandle(request, response, null);
		assertEquals("/bpmn/login.html?uri=/caixa/entrada", response.getRedirectedUrl());

		// The X-Requested-With header marks an Ajax call, which is expected to get 403 instead of
		// a redirect.
		request.addHeader("X-Requested-With", "XMLHttpRequest");
		response = new MockHttpServletResponse();
		assertFalse(usuarioInterceptor.preHandle(request, response, null));
		assertEquals(403, response.getStatus());

		// Reuses the response already holding 403; only the true result matters once maria is in
		// the session.
		login("maria");
		assertTrue(usuarioInterceptor.preHandle(request, response, null));
	}

	@Test
	void siContextHoldsTheSessionUserDuringTheRequest() {
		login("maria");
		siContextInterceptor.preHandle(request, null, null);
		assertEquals(1, SiContext.getCurrentContext().getIdUsuario());
		// The password is expected in its database format as exactly this string.
		assertEquals("20007D0C12011E0E", SiContext.getCurrentContext().getSenha().getPassword(Format.Database));
		// Without this call, getCurrentContext would still give maria's context after the request
		// ended.
		siContextInterceptor.afterCompletion(request, null, null, null);
		assertNull(SiContext.getCurrentContext());
	}

	@Test
	void institutionIsPutInTheRequestAndMustExist() throws Exception {
		parInstituicaoInterceptor.preHandle(request, null, null);
		assertEquals("Evravo", ParInstituicaoInterceptor.get(request).getNome());

		// With the table empty, the service is expected to throw IllegalStateException rather than
		// return null.
		sql.update("DELETE FROM PAR_INSTITUICAO");
		assertThrows(IllegalStateException.class, () -> parInstituicaoService.get());
	}
}
