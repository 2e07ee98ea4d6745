/*
 * Covers user-owned markers, the rows that put them on instances, read marks on instance elements,
 * and the trash. Each write takes the acting user, and the tests show that rows owned by someone
 * else are skipped instead of changed, and that repeated saves add no duplicates. The effects are
 * checked through the instance service, whose box counts reflect markers, reads and trash.
 */
package br.com.evravo.bpmn.service;

import static br.com.evravo.bpmn.service.BpmnInstanciaServiceTest.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.BpmnInstanciaElemento;
import br.com.evravo.bpmn.model.BpmnInstanciaMarcador;
import br.com.evravo.bpmn.model.BpmnInstanciaMarcadorLeitura;
import br.com.evravo.bpmn.model.BpmnMarcador;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Markers, read marks and the trash of maria (1); joao (2) may not touch hers. */
class BpmnMarcadorServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnMarcadorService marcadorService;
	@Autowired
	private IBpmnInstanciaMarcadorService instanciaMarcadorService;
	@Autowired
	private IBpmnInstanciaMarcadorLeituraService leituraService;
	@Autowired
	private IBpmnInstanciaExcluidaService excluidaService;
	@Autowired
	private IBpmnInstanciaService instanciaService;

	@Test
	void markersBelongToTheirOwnerAndGoOnInstancesOnce() {
		Usuario maria = login("maria");
		Usuario joao = usuarioService.getByLogin("joao");
		BpmnMarcador urgente = marcador("Urgente", maria);
		BpmnMarcador financeiro = marcador("Financeiro", maria);
		BpmnMarcador deJoao = marcador("Ver", joao);
		urgente.setDescricao("Muito urgente");
		marcadorService.update(urgente);
		// getByUsuario lists the markers in description order: "Financeiro" before "Muito
		// urgente".
		assertEquals("Financeiro", marcadorService.getByUsuario(1L).get(0).get("DESCRICAO"));
		assertEquals("Muito urgente", marcadorService.getByUsuario(1L).get(1).get("DESCRICAO"));
		// This marker carries maria's marker id but names joao as owner. The update does not take
		// it over and delete returns false, so maria still has the marker at the end.
		BpmnMarcador invasor = new BpmnMarcador();
		invasor.setId(financeiro.getId());
		invasor.setUsuario(joao);
		invasor.setDescricao("Tomado");
		marcadorService.update(invasor);
		assertFalse(marcadorService.delete(invasor));
		// Only ids owned by user 1 come back, keyed by marker id, so joao's marker is dropped.
		assertEquals("[" + urgente.getId() + "]", marcadorService.findInByUsuario(
				Arrays.asList(urgente.getId(), deJoao.getId()), 1L).keySet().toString());

		// Every marker owned by maria goes on every listed instance. joao's marker is skipped, so
		// instances 1 and 2 get two rows.
		assertEquals(2, instanciaMarcadorService.saveAll(Arrays.asList(urgente.getId(), deJoao.getId()), Arrays.asList(1L, 2L), maria).size());
		// Instance 2 already has the marker, so only instance 3 gets a new row; the result is
		// keyed by instance id.
		assertEquals("[3]", instanciaMarcadorService.saveAll(Arrays.asList(urgente.getId()), Arrays.asList(2L, 3L), maria).keySet().toString());
		// Instance 4 has no marker, so it is absent from the map.
		Map<Long, Collection<BpmnInstanciaMarcador>> marcas = instanciaMarcadorService.getMapMarcadoresInInstancias(Arrays.asList(1L, 2L, 3L, 4L), 1L);
		assertEquals(3, marcas.size());
		assertEquals("Muito urgente", marcas.get(2L).iterator().next().getMarcador().getDescricao());
		assertEquals(3, instanciaService.countByMarcador(1L, urgente.getId()));

		Integer marcaDaUm = marcas.get(1L).iterator().next().getId().intValue();
		// User 2 does not own the row, so nothing is removed; the same call with user 1 removes
		// it.
		instanciaMarcadorService.deleteByIdAndUsuario(marcaDaUm, 2L);
		assertEquals(3, instanciaService.countByMarcador(1L, urgente.getId()));
		instanciaMarcadorService.deleteByIdAndUsuario(marcaDaUm, 1L);
		assertEquals(2, instanciaService.countByMarcador(1L, urgente.getId()));
		// The marker's instance rows are removed first, then the marker itself, leaving only
		// "Financeiro".
		assertTrue(instanciaMarcadorService.deleteByMarcador(urgente));
		assertTrue(marcadorService.delete(urgente));
		assertEquals(1, marcadorService.getByUsuario(1L).size());
	}

	@Test
	void readMarksAreSavedOnlyForTheUnreadElements() {
		Usuario maria = login("maria");
		BpmnInstanciaMarcadorLeitura lida = new BpmnInstanciaMarcadorLeitura();
		// An element with only its id set is enough for the read mark.
		BpmnInstanciaElemento ie = new BpmnInstanciaElemento();
		ie.setId(1L);
		lida.setInstanciaElemento(ie);
		lida.setUsuario(maria);
		leituraService.save(lida);
		// Saving again adds no row: the read box still counts one.
		leituraService.save(lida);
		assertTrue(leituraService.isElementoLido(lida));
		assertEquals(1, instanciaService.countLidas(1L));

		// saveAll returns only the ids it newly marked: element 1 was already read, so [2, 4].
		assertEquals("[2, 4]", leituraService.saveAll(Arrays.asList(1L, 2L, 4L), 1L).toString());
		assertEquals(3, instanciaService.countLidas(1L));
		// Element 7 has no read mark and is left out; the TreeSet sorts the keys so the text is
		// stable.
		assertEquals("[1, 2, 4]", new TreeSet<Long>(leituraService.getElementosLidos(Arrays.asList(1L, 2L, 4L, 7L), 1L).keySet()).toString());
		// removeAll returns the ids whose mark it removed; element 7 had none. deleteForRead then
		// clears the remaining mark on element 4.
		assertEquals("[1, 2]", leituraService.removeAll(Arrays.asList(1L, 2L, 7L), 1L).toString());
		leituraService.deleteForRead(1L, 4L);
		assertEquals(0, instanciaService.countLidas(1L));
		assertFalse(leituraService.isElementoLido(lida));
	}

	@Test
	void trashedInstancesLeaveTheBoxesUntilTakenBack() {
		Usuario maria = login("maria");
		excluidaService.insertAll(Arrays.asList(1L, 2L), maria);
		// Instance 2 is already in the trash, so the overlapping insert adds only instance 3,
		// giving three rows.
		excluidaService.insertAll(Arrays.asList(2L, 3L), maria);
		assertEquals(3, excluidaService.count(1L));
		excluidaService.delete(Arrays.asList(3L), maria);
		assertEquals(2, excluidaService.count(1L));
		assertEquals(0, excluidaService.count(2L));
		// With limit 1, offset 0 returns instance 2 and offset 1 returns instance 1.
		assertEquals(2, number(excluidaService.get(0, 1, 1L).get(0), "ID_INSTANCIA"));
		assertEquals(1, number(excluidaService.get(1, 1, 1L).get(0), "ID_INSTANCIA"));
		assertEquals(2, instanciaService.countCriadasUsuario(1L));
		assertEquals(0, instanciaService.countAtivasResponsavelUsuario(1L));

		excluidaService.delete(Arrays.asList(2L), maria);
		assertEquals(1, excluidaService.count(1L));
		assertEquals(1, instanciaService.countAtivasResponsavelUsuario(1L));
		excluidaService.delete(Arrays.asList(1L), maria);
		assertEquals(0, excluidaService.count(1L));
	}

	private BpmnMarcador marcador(String descricao, Usuario usuario) {
		BpmnMarcador marcador = new BpmnMarcador();
		marcador.setDescricao(descricao);
		marcador.setCor("#c00");
		marcador.setUsuario(usuario);
		marcadorService.insert(marcador);
		return marcador;
	}
}
