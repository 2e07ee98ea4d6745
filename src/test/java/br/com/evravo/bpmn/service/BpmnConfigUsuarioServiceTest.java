/*
 * Exercises per-user settings: saving by key replaces an existing value instead of adding a row,
 * values are kept either as text or as bytes, and the interceptor loads the settings into the
 * session once. The test runs the interceptor before any setting exists, then saves, reads and
 * updates settings through the service, and finally runs the interceptor again to show that the
 * map it already loaded does not follow later updates.
 */
package br.com.evravo.bpmn.service;

import static br.com.evravo.bpmn.model.BpmnConfigUsuarioConstants.FOTO_USUARIO;
import static br.com.evravo.bpmn.model.BpmnConfigUsuarioConstants.THEME_KEY;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.BpmnConfigUsuario;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.web.interceptor.ConfiguracaoUsuarioInterceptor;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class BpmnConfigUsuarioServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnConfigUsuarioService configUsuarioService;
	@Autowired
	private ConfiguracaoUsuarioInterceptor configuracaoUsuarioInterceptor;

	@Test
	void settingsAreSavedOnceByKeyAsTextOrBytesAndLoadedOnceInTheSession() throws Exception {
		Usuario maria = login("maria");
		// With nothing saved yet, the request passes and the interceptor's stored map is still
		// null.
		assertTrue(configuracaoUsuarioInterceptor.preHandle(request, null, null));
		assertNull(ConfiguracaoUsuarioInterceptor.get(request));

		configUsuarioService.saveOrUpdateByKey(THEME_KEY, "escuro", maria);
		// The second save for the same key updates the first one, so the user ends up with two
		// settings: the theme and the photo.
		configUsuarioService.saveOrUpdateByKey(THEME_KEY, "claro", maria);
		configUsuarioService.saveOrUpdateByKey(FOTO_USUARIO, new byte[] { 1, 2, 3 }, maria);
		assertEquals(2, configUsuarioService.getByUsuario(maria).size());
		BpmnConfigUsuario tema = configUsuarioService.getByUsuarioAndKey(maria.getId(), THEME_KEY);
		assertEquals("claro", tema.getValor());
		// A text value leaves the blob column null; the photo lives only in the blob.
		assertNull(tema.getValorBlob());
		assertArrayEquals(new byte[] { 1, 2, 3 },
				configUsuarioService.getByUsuarioAndKey(maria.getId(), FOTO_USUARIO).getValorBlob());

		configUsuarioService.updateByKey(THEME_KEY, "azul", maria);
		assertEquals("azul", configUsuarioService.getByUsuarioAndKey(maria.getId(), THEME_KEY).getValor());
		// Settings belong to one user: user 2 has no theme.
		assertNull(configUsuarioService.getByUsuarioAndKey(2L, THEME_KEY));

		configuracaoUsuarioInterceptor.preHandle(request, null, null);
		Map<String, String> sessao = ConfiguracaoUsuarioInterceptor.get(request);
		assertEquals("azul", sessao.get(THEME_KEY));
		// Once the map is in the session, a later preHandle does not reload it, so it keeps "azul"
		// after the value in the database becomes "verde".
		configUsuarioService.updateByKey(THEME_KEY, "verde", maria);
		configuracaoUsuarioInterceptor.preHandle(request, null, null);
		assertEquals("azul", ConfiguracaoUsuarioInterceptor.get(request).get(THEME_KEY));
	}
}
