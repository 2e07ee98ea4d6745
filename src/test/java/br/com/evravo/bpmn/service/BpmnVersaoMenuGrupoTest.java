/*
 * Exercises the version, group, menu and indicator services against the shared test data. For a
 * version it checks the process, the stored diagram bytes, the image map and a user's permission.
 * It checks the groups with the processes a user may start, and the menu tree whole, filtered by
 * user, searched and walked back to its root. Each user-dependent call is checked for maria or id
 * 1, who is expected to have access, and for joao or id 2, who is expected to get nothing.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.BpmnGrupo;
import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class BpmnVersaoMenuGrupoTest extends BpmnContextTest {

	@Autowired
	private IBpmnVersaoService versaoService;
	@Autowired
	private IBpmnGrupoService grupoService;
	@Autowired
	private IBpmnMenuService menuService;
	@Autowired
	private IndicadoresService indicadoresService;

	@Test
	void versionProcessDiagramAndPermission() {
		Usuario maria = usuarioService.getByLogin("maria");
		Usuario joao = usuarioService.getByLogin("joao");
		assertEquals("Solicitação de compra", versaoService.getProcesso(1L).get("DESCRICAO"));
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, versaoService.getFluxo(1L));
		// Instance 3 must yield the same bytes as version 1's diagram, so the test expects
		// instance 3 to belong to version 1.
		assertArrayEquals(versaoService.getFluxo(1L), versaoService.getFluxoByInstancia(3L));
		assertEquals("<map name=\"fluxo\"></map>", versaoService.getHtmlMap(1L));
		assertEquals(1, versaoService.getByProcesso(1L).size());
		assertTrue(versaoService.hasPermission(1L, maria));
		assertFalse(versaoService.hasPermission(1L, joao));
		assertFalse(versaoService.isEliminate(1L));

		// With indicators switched off, even maria is refused. After setIndicadores(true) she is
		// allowed, so the switch decides before any per-user answer.
		assertFalse(indicadoresService.hasPermission(1L, maria, true));
		indicadoresService.setIndicadores(true);
		assertTrue(indicadoresService.hasPermission(1L, maria, true));
		assertFalse(indicadoresService.hasPermission(1L, joao, true));
		// joao is refused on id 1 with true but allowed on id 3 with false, so the expected answer
		// depends on both the id and the flag.
		assertTrue(indicadoresService.hasPermission(3L, joao, false));
	}

	@Test
	void groupsWithTheProcessesTheUserMayStart() {
		// Only the first group returned and that group's first process are checked.
		BpmnGrupo compras = grupoService.getByUsuario(usuarioService.getByLogin("maria")).iterator().next();
		assertEquals("Compras", compras.getDescricao());
		assertEquals("Solicitação de compra", compras.getProcessos().iterator().next().getDescricao());
		// A user with no group is expected to get null, not an empty collection, so callers of
		// getByUsuario must check for null.
		assertNull(grupoService.getByUsuario(usuarioService.getByLogin("joao")));
	}

	@Test
	void menuWholeAndByUser() {
		assertEquals("Processos", menuService.getRaiz().get(0).get("DESCRICAO"));
		assertEquals(1, menuService.getChildren(1L).size());
		assertEquals(1, menuService.getRaizByUsuario(1L).size());
		assertTrue(menuService.getRaizByUsuario(2L).isEmpty());
		assertEquals(1, menuService.getChildrenByUsuario(1L, 1L).size());
		assertTrue(menuService.getChildrenByUsuario(2L, 1L).isEmpty());

		// The quick search is expected to ignore case. "COMPRA" with no user and "compra" for id 1
		// each find one entry, while id 2 finds none.
		assertEquals(1, menuService.buscaRapida(null, "COMPRA").size());
		assertEquals(1, menuService.buscaRapida(1L, "compra").size());
		assertTrue(menuService.buscaRapida(2L, "compra").isEmpty());
		assertEquals(2, ((Number) menuService.getMenuToolBar(1L).get(0).get("ID_MENU")).intValue());

		// The path is expected from the root down: index 0 is the root menu, index 1 menu 2
		// itself.
		List<Map<String, Object>> caminho = menuService.getNavegacao(2L);
		assertEquals("Processos", caminho.get(0).get("DESCRICAO"));
		assertEquals("Solicitação de compra", caminho.get(1).get("DESCRICAO"));
		// getBytes uses the platform charset, but for these ASCII letters every common charset
		// gives the same four bytes.
		assertArrayEquals("GIF8".getBytes(), menuService.getIcon(2L));
	}
}
