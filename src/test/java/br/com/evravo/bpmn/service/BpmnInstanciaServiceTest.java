/*
 * Fixes the counts and pages of every box query against the seeded instances, and the details
 * shown for one instance. Count methods take a user id. List methods take a row offset, a row
 * limit and then the same filter arguments, and return rows as column-name maps that number reads
 * as long. Trash, read and marker rows are inserted directly with SQL to show how each query uses
 * them, and the trash rows are removed in a finally block so later tests start from the seed data.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Demo and test data: maria (1) may start version 1, joao (2) approves (element 3). */
class BpmnInstanciaServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnInstanciaService instanciaService;
	@Autowired
	private IBpmnErrorInstanciaService errorInstanciaService;

	@Test
	void boxesCountAndPageLeavingTheTrashOut() {
		assertEquals(2, instanciaService.countAtivasSemResponsavel(1L));
		assertEquals(1, instanciaService.countAtivasResponsavelUsuario(1L));
		assertEquals(4, instanciaService.countCriadasUsuario(1L));
		assertEquals(2, instanciaService.countEnviadasUsuario(1L));
		assertEquals(1, instanciaService.countFinalizadas(1L));
		assertEquals(1, instanciaService.countAtivasSemResponsavel(2L));
		assertEquals(1, instanciaService.countAtivasResponsavelUsuario(2L));

		// The first argument is a row offset, not a page number: with limit 1, offset 0 returns
		// element 4, offset 1 returns element 1 and offset 2 returns nothing.
		List<Map<String, Object>> primeira = instanciaService.getAtivasSemResponsavel(0, 1, 1L);
		List<Map<String, Object>> segunda = instanciaService.getAtivasSemResponsavel(1, 1, 1L);
		assertEquals(1, primeira.size());
		assertEquals(1, segunda.size());
		assertEquals(4, number(primeira.get(0), "ID_INSTANCIA_ELE"));
		assertEquals(1, number(segunda.get(0), "ID_INSTANCIA_ELE"));
		assertEquals("Preencher pedido", segunda.get(0).get("DESCRICAO_ELEMENTO"));
		assertTrue(instanciaService.getAtivasSemResponsavel(2, 1, 1L).isEmpty());
		// Offset 1 over maria's four created instances leaves three rows.
		assertEquals(3, instanciaService.getCriadasUsuario(1, 10, 1L).size());
		assertEquals(2, number(instanciaService.getAtivasResponsavelUsuario(0, 10, 1L).get(0), "ID_INSTANCIA"));
		assertEquals(2, instanciaService.getEnviadasUsuario(0, 10, 1L).size());
		assertEquals(4, number(instanciaService.getFinalizadas(0, 10, 1L).get(0), "ID_INSTANCIA"));

		// Trashing instances 1 and 4 for maria takes them out of her boxes: unassigned drops from
		// 2 to 1, created from 4 to 3 and finished from 1 to 0. joao still counts one finished
		// instance, so the trash is kept per user.
		sql.update("INSERT INTO BPMN_INSTANCIA_EXC (ID_INSTANCIA_EXC, ID_INSTANCIA, ID_USUARIO) VALUES (90, 1, 1), (91, 4, 1)");
		try {
			assertEquals(1, instanciaService.countAtivasSemResponsavel(1L));
			assertEquals(3, instanciaService.getCriadasUsuario(0, 10, 1L).size());
			assertEquals(0, instanciaService.countFinalizadas(1L));
			assertEquals(1, instanciaService.countFinalizadas(2L));
		} finally {
			sql.update("DELETE FROM BPMN_INSTANCIA_EXC");
		}
	}

	@Test
	void readAndUnreadCalendarAndMarker() {
		// Once element 1 is read by user 1, it moves from the unread to the read box: one read,
		// two unread, and offset 1 leaves one unread row.
		sql.update("INSERT INTO BPMN_INSTANCIA_LIDA (ID_INSTANCIA_LIDA, ID_INSTANCIA_ELE, ID_USUARIO) VALUES (90, 1, 1)");
		assertEquals(1, instanciaService.countLidas(1L));
		assertEquals(1, number(instanciaService.getLidas(0, 10, 1L).get(0), "ID_INSTANCIA_ELE"));
		assertEquals(2, instanciaService.countNaoLidas(1L));
		assertEquals(1, instanciaService.getNaoLidas(1, 10, 1L).size());
		// countAllUnread returns one row with a column per box.
		Map<String, Object> naoLidas = instanciaService.countAllUnread(1L);
		assertEquals(1, number(naoLidas, "ATIVAS_SEM_RESPONSAVEL"));
		assertEquals(1, number(naoLidas, "ATIVAS_RESPONSAVEL_USUARIO"));

		Date hoje = new Date();
		Date cincoDiasAtras = new Date(hoje.getTime() - 5 * 24 * 3600 * 1000L);
		// The calendar takes a day: today matches the four instances changed today, and five days
		// ago returns instance 4, which was changed then.
		assertEquals(4, instanciaService.countCalendario(1L, hoje));
		assertEquals(4, instanciaService.getCalendario(0, 10, 1L, hoje).size());
		assertEquals(4, number(instanciaService.getCalendario(0, 10, 1L, cincoDiasAtras).get(0), "ID_INSTANCIA"));

		sql.update("INSERT INTO BPMN_MARCADOR (ID_MARCADOR, ID_USUARIO, DESCRICAO, COR) VALUES (90, 1, 'Urgente', 'red')");
		sql.update("INSERT INTO BPMN_INSTANCIA_MARC (ID_INSTANCIA_MARC, ID_INSTANCIA, ID_MARCADOR, ID_USUARIO) VALUES (90, 2, 90, 1)");
		assertEquals(1, instanciaService.countByMarcador(1L, 90L));
		assertEquals(2, number(instanciaService.getByMarcador(0, 10, 1L, 90L).get(0), "ID_INSTANCIA"));
		// The marker belongs to user 1, so for user 2 it counts nothing.
		assertEquals(0, instanciaService.countByMarcador(2L, 90L));
	}

	@Test
	void processTypesAndOpenInstancesOfTheUser() {
		// The menu lists one row per process the user can see, with TOTAL counting its instances.
		List<Map<String, Object>> menu = instanciaService.getTiposProcessosMenu(1L);
		assertEquals(1, menu.size());
		assertEquals("Solicitação de compra", menu.get(0).get("DESCRICAO"));
		assertEquals(3, number(menu.get(0), "TOTAL"));

		// With nulls as the last two arguments the search counts all three instances; with values
		// it narrows to one.
		assertEquals(3, instanciaService.countTiposProcessoToSearch(1L, 1L, null, null));
		assertEquals(1, instanciaService.countTiposProcessoToSearch(1L, 1L, 1L, 3L));
		assertEquals(4, number(instanciaService.getTiposProcessoToSearch(0, 10, 1L, 1L, 3L, 1L).get(0), "ID_INSTANCIA_ELE"));
		assertEquals(3, instanciaService.countTiposProcessoByVersion(1L, 1L, 1L));
		// Offset 1 over three rows returns two; version 2 has no instances.
		assertEquals(2, instanciaService.getTiposProcessoByVersion(1, 10, 1L, 1L, 1L).size());
		assertEquals(0, instanciaService.countTiposProcessoByVersion(1L, 1L, 2L));

		// The second argument caps the rows: two of maria's open instances, none for joao.
		assertEquals(2, instanciaService.getCriadasUsuarioAtivas(1L, 2).size());
		assertEquals(0, instanciaService.getCriadasUsuarioAtivas(2L, 10).size());
	}

	@Test
	void startAnInstanceAndDeleteItWhileNoStepWasSent() {
		Usuario maria = login("maria");
		// A null argument is rejected; insert(1L) returns the new instance with its id set.
		assertThrows(IllegalArgumentException.class, () -> instanciaService.insert(null));
		BpmnInstancia nova = instanciaService.insert(1L);
		Long id = nova.getId();
		assertTrue(instanciaService.isAberta(id));
		assertEquals(1, number(instanciaService.getProcesso(id), "ID_USUARIO"));
		assertEquals(5, instanciaService.countCriadasUsuario(maria.getId()));

		// With maria (1) as the last argument, only her new instance may be deleted. joao (2) is
		// refused, and so is instance 3.
		assertFalse(instanciaService.isPermitidoDeletar(id, 2L, 2L));
		assertFalse(instanciaService.isPermitidoDeletar(3L, 2L, 1L));
		assertTrue(instanciaService.isPermitidoDeletar(id, 2L, 1L));
		instanciaService.delete(id, 2L, 1L);
		assertNull(instanciaService.getProcesso(id));
		// Deleting an instance that is not allowed does not throw; instance 3 stays open.
		instanciaService.delete(3L, 2L, 1L);
		assertTrue(instanciaService.isAberta(3L));
	}

	@Test
	void instanceDetails() {
		Usuario joao = usuarioService.getByLogin("joao");
		assertEquals("Solicitação de compra", instanciaService.getProcesso(3L).get("DESCRICAO"));
		List<Map<String, Object>> passos = instanciaService.getSteps(3L, joao);
		assertEquals("Preencher pedido", passos.get(0).get("DESCRICAO_ELEMENTO"));
		assertEquals("Aprovar pedido", passos.get(1).get("DESCRICAO_ELEMENTO"));
		assertFalse(instanciaService.isAberta(4L));
		// Each call returns the bytes stored for that instance's flow image and for its animated
		// form.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, instanciaService.getFluxo(3L));
		assertArrayEquals("GIF89".getBytes(), instanciaService.getFluxoAnimate(3L));
		assertTrue(instanciaService.hasPermission(3L, joao));
		assertFalse(instanciaService.hasPermission(3L, usuarioService.getByLogin("troca")));

		// Instance 5 hangs under instance 3: getRaiz climbs to 3, and the hierarchy lists 3 first,
		// then the child whose ID_INSTANCIA_SUP is 3.
		assertEquals(3L, instanciaService.getRaiz(5L));
		assertTrue(instanciaService.hasSubOrSup(5L));
		assertFalse(instanciaService.hasSubOrSup(1L));
		List<Map<String, Object>> arvore = instanciaService.getHierarchy(5L);
		assertEquals(2, arvore.size());
		assertEquals(3, number(arvore.get(0), "ID_INSTANCIA"));
		assertEquals(3, number(arvore.get(1), "ID_INSTANCIA_SUP"));

		// Instance 3 has one logged error, returned with its MENSAGEM; instance 1 has none.
		assertTrue(errorInstanciaService.hasError(3L));
		assertFalse(errorInstanciaService.hasError(1L));
		assertEquals(1, errorInstanciaService.countByInstancia(3L));
		assertEquals("Falha ao calcular o próximo passo", errorInstanciaService.getByInstancia(3L).get(0).get("MENSAGEM"));
	}

	/**
	 * Casting to Number accepts whatever numeric type the database returns for the column. A
	 * missing column or a null value throws NullPointerException.
	 */
	static long number(Map<String, Object> row, String column) {
		return ((Number) row.get(column)).longValue();
	}
}
