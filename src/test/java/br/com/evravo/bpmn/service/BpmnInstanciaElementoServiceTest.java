/*
 * Checks who holds a task step: assumirProcesso makes a user responsible, the same user may repeat
 * it, another user is refused, and only the holder can release it. A second test checks that
 * executing a step records it as processed by the acting user and takes it out of her unassigned
 * box.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.Usuario;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class BpmnInstanciaElementoServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnInstanciaElementoService instanciaElementoService;
	@Autowired
	private IBpmnInstanciaService instanciaService;

	@Test
	void aTaskIsTakenByOneUserAndReleasedOnlyByThem() {
		Usuario maria = usuarioService.getByLogin("maria");
		Usuario joao = usuarioService.getByLogin("joao");
		assertFalse(instanciaElementoService.hasResponsavel(3L, 3L));

		// joao (id 2) becomes responsible. His second call passes, while maria's call throws
		// IllegalStateException.
		instanciaElementoService.assumirProcesso(3L, 3L, joao);
		assertEquals(2, instanciaElementoService.getResponsavel(3L, 3L).longValue());
		instanciaElementoService.assumirProcesso(3L, 3L, joao);
		assertThrows(IllegalStateException.class, () -> instanciaElementoService.assumirProcesso(3L, 3L, maria));
		// joao now holds two active steps: this one and the one he had in the seed data.
		assertEquals(2, instanciaService.countAtivasResponsavelUsuario(2L));

		// A release by someone other than the holder does not throw; it leaves joao responsible.
		instanciaElementoService.liberarProcesso(3L, 3L, maria);
		assertTrue(instanciaElementoService.hasResponsavel(3L, 3L));
		instanciaElementoService.liberarProcesso(3L, 3L, joao);
		assertNull(instanciaElementoService.getResponsavel(3L, 3L));
	}

	@Test
	void executingMarksTheStepProcessedByTheUser() {
		Usuario maria = usuarioService.getByLogin("maria");
		// The lookup returns the instance-element id for the pair, or null when the instance has
		// no such element.
		assertEquals(2L, instanciaElementoService.getByInstanciaAndElemento(2L, 2L));
		assertNull(instanciaElementoService.getByInstanciaAndElemento(2L, 3L));
		// A null second argument is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> instanciaElementoService.updateToExecuteSI(2L, null, maria));

		// Executing sets SITUACAO to "P" and stores maria (1) as responsible, so her unassigned
		// box drops from two to one.
		instanciaElementoService.updateToExecuteSI(1L, 2L, maria);
		assertEquals("P", sql.queryForObject("SELECT SITUACAO FROM BPMN_INSTANCIA_ELE WHERE ID_INSTANCIA_ELE = 1", String.class));
		assertEquals(1, sql.queryForObject("SELECT ID_USUARIO_RESP FROM BPMN_INSTANCIA_ELE WHERE ID_INSTANCIA_ELE = 1", Long.class));
		assertEquals(1, instanciaService.countAtivasSemResponsavel(1L));
	}
}
