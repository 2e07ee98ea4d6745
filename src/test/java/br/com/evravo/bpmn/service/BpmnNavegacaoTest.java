/*
 * Checks the navigation-map service and the element service against the shared test data of
 * BpmnContextTest. The first test covers which user holds a task, open or closed, and which
 * element comes before or after it. The second covers an element's flow, document, permission and
 * restrictions. Most answers are checked in pairs, true and false or a value and null, with one
 * user or one argument changed.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.Usuario;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Version 1: Início (1) → Preencher pedido (2) → Aprovar pedido (3) → Fim (4, end). */
class BpmnNavegacaoTest extends BpmnContextTest {

	@Autowired
	private IBpmnMapaNavegacaoService mapaNavegacaoService;
	@Autowired
	private IBpmnElementoService elementoService;

	@Test
	void tasksOfTheUserAndTheWayThroughTheMap() {
		// maria and joao come from the inherited usuarioService, and the assertions below expect
		// them to hold different tasks.
		Usuario maria = usuarioService.getByLogin("maria");
		Usuario joao = usuarioService.getByLogin("joao");
		assertTrue(mapaNavegacaoService.hasTaskUsuario(3L, 3L, joao));
		assertFalse(mapaNavegacaoService.hasTaskUsuario(1L, 2L, joao));
		assertFalse(mapaNavegacaoService.hasTaskUsuario(2L, 2L, joao));
		assertTrue(mapaNavegacaoService.hasTaskUsuarioByVersao(1L, 1L, maria));
		assertFalse(mapaNavegacaoService.hasTaskUsuarioByVersao(1L, 1L, joao));

		// intValue() is called only where a value is expected; on a null result it would throw
		// NullPointerException before the assertion could report anything.
		assertEquals(2, mapaNavegacaoService.getElementoOrigemAberto(1L, maria).intValue());
		assertNull(mapaNavegacaoService.getElementoOrigemAberto(1L, joao));
		assertEquals(3, mapaNavegacaoService.getElementoDestinoAberto(3L, 2L, joao).intValue());
		assertNull(mapaNavegacaoService.getElementoDestinoAberto(1L, 2L, maria));
		assertTrue(mapaNavegacaoService.isElementoFinal(3L, 3L, joao));
		assertFalse(mapaNavegacaoService.isElementoFinal(3L, 2L, joao));

		// The open-task check is expected true for first arguments 5 and 3 with joao. The getStep
		// check below ties the two, expecting step (3, 2) to report instance 5.
		assertTrue(mapaNavegacaoService.hasTaskUsuarioAberta(5L, 3L, joao));
		assertTrue(mapaNavegacaoService.hasTaskUsuarioAberta(3L, 2L, joao));
		// The value is cast to Number rather than Long, so the check holds whether the JDBC layer
		// gives Integer, Long or BigDecimal for the column.
		assertEquals(5, ((Number) mapaNavegacaoService.getStep(3L, 2L, joao).get("ID_INSTANCIA")).intValue());
		assertFalse(mapaNavegacaoService.hasTaskUsuarioAberta(1L, 3L, joao));
	}

	@Test
	void elementFlowDocumentPermissionAndRestrictions() {
		assertEquals(1, elementoService.getCurrentFlow(3L));
		assertEquals("77", elementoService.getDocumento(3L));
		assertNull(elementoService.getDocumento(2L));
		// The three hasPermissao calls change one thing at a time. Moving the first two arguments
		// from (3, 3) to (1, 2) turns the answer false. Then changing the third from 2 to 1 turns
		// it true again.
		assertTrue(elementoService.hasPermissao(3L, 3L, 2L, 1L));
		assertFalse(elementoService.hasPermissao(1L, 2L, 2L, 1L));
		assertTrue(elementoService.hasPermissao(1L, 2L, 1L, 1L));
		assertTrue(elementoService.hasRestricoes(3L));
		assertFalse(elementoService.hasRestricoes(2L));
	}
}
