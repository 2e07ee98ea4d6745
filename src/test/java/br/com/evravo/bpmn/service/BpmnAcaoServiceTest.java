/*
 * Checks, against the seeded demo data, how the action and component services expose the form
 * fields of element 2 for an instance whose step is still open and for one that has already
 * processed it, and how the autocomplete lookups search. Each test logs in as maria through the
 * base class, then compares the editable queries, which only return fields while the step is open,
 * with the read-only queries, which return the fields of a processed step together with their
 * stored values. byId turns a returned collection into a map keyed by action id, so assertions can
 * reach a field by number whatever the returned order.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.components.grid.XmlGrid;
import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.BpmnAutoComplete;
import br.com.evravo.bpmn.model.BpmnCampo;
import br.com.evravo.bpmn.model.BpmnVariavel;
import br.com.evravo.bpmn.model.TipoDado;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** The form of "Preencher pedido" (element 2): instance 1 has it open, instance 3 has it processed. */
class BpmnAcaoServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnAcaoService acaoService;
	@Autowired
	private IBpmnComponentService componentService;
	@Autowired
	private IBpmnVariavelService variavelService;

	@Test
	void plainFieldsComeWithTheirValuesAndTheAutocompleteLabel() {
		Usuario maria = login("maria");
		// Instance 1 still has the step open, so the editable query returns its five fields;
		// instance 3 has processed it, so the same query is empty and hasAcaoAberta agrees.
		assertEquals(5, acaoService.getByInstanciaX(1L, 2L, maria).size());
		assertTrue(acaoService.getByInstanciaX(3L, 2L, maria).isEmpty());
		assertTrue(acaoService.hasAcaoAberta(1L, 2L, maria));
		assertFalse(acaoService.hasAcaoAberta(3L, 2L, maria));

		Map<Long, BpmnAcao> campos = byId(acaoService.getByInstanciaReadonlyX(3L, 2L, maria));
		assertEquals("Compra de dez cadeiras", campos.get(1L).getFirstFatorCharDestino(TipoDado.Alfanumerico));
		// The stored number comes back as text; parsing it as a double makes the check hold
		// whether it reads "1500" or "1500.0".
		assertEquals(1500, Double.parseDouble(campos.get(2L).getFirstFatorCharDestino(TipoDado.Numerico)));
		// Field 3 is a date with no stored value, so its first destination value is null.
		assertNull(campos.get(3L).getFirstFatorCharDestino(TipoDado.Data));
		assertTrue(campos.get(8L).getCampo().isRequired());
		// Field 6 is an autocomplete: both the search label and the returned key are filled from
		// the stored value.
		BpmnAutoComplete fornecedor = campos.get(6L).getCampo().getAutoComplete();
		assertEquals("Papelaria Central", fornecedor.getValuePesquisa());
		assertEquals("22.222.222/0001-22", fornecedor.getValueRetorno());
	}

	@Test
	void gridAndEditComponentsAreBoundToTheInstanceVariables() throws Exception {
		Usuario maria = login("maria");
		// For the processed instance the editable component query returns null, not an empty
		// collection as getByInstanciaX does.
		assertNull(componentService.getAcoesAndComponents(3L, 1L, 2L, maria));
		assertEquals(2, componentService.getAcoesAndComponents(1L, 1L, 2L, maria).size());

		Map<Long, BpmnAcao> componentes = byId(componentService.getAcoesAndComponentesReadonly(3L, 1L, 2L, maria));
		BpmnAcao itens = componentes.get(7L);
		assertTrue(itens.getComponent() instanceof XmlGrid);
		BpmnCampo grade = itens.getCampo();
		assertEquals(6L, grade.getOrigem().getId());
		assertEquals(6L, grade.getDestino().getId());
		assertEquals("itens", grade.getKey().getNome());
		// The column variables are read in the collection's iteration order: the first holds the
		// text column and the second the numeric one, each checked through its first stored value.
		BpmnVariavel[] colunas = grade.getVariaveis().toArray(new BpmnVariavel[0]);
		assertEquals("Cadeira", colunas[0].getInstanciasVariavel().iterator().next().getFatorChar());
		assertEquals(10, Double.parseDouble(colunas[1].getInstanciasVariavel().iterator().next().getFatorChar()));

		BpmnCampo observacao = componentes.get(9L).getCampo();
		assertEquals(9L, observacao.getOrigem().getId());
		assertEquals("observacao", observacao.getDestino().getNome());
	}

	@Test
	void autocompleteSearchesTheFieldsTableIgnoringCase() {
		// The search ignores case on accented text, so "MÓVEIS" matches "Móveis Pampa". The second
		// argument caps the rows: 5 gives both matches and 1 gives one. Each row is a map with
		// "label" and "value" keys.
		List<Map<String, Object>> moveis = acaoService.getToAutocomplete(6L, 5, "MÓVEIS");
		assertEquals(2, moveis.size());
		assertEquals("Móveis Pampa", moveis.get(0).get("label"));
		assertEquals("33.333.333/0001-33", moveis.get(0).get("value"));
		assertEquals(1, acaoService.getToAutocomplete(6L, 1, "móveis").size());
		assertTrue(acaoService.getToAutocomplete(6L, 5, "cadeira").isEmpty());

		// Variable autocomplete has the same shape: the limit comes first, then the text, which is
		// matched ignoring case.
		assertEquals("quantidades", variavelService.getToAutocomplete(10, "QUANT").get(0).get("value"));
		assertEquals(1, variavelService.getToAutocomplete(1, "a").size());
	}

	/**
	 * A duplicate id would overwrite the earlier action, so the map holds one action per id,
	 * iterated in ascending id order.
	 */
	static Map<Long, BpmnAcao> byId(Collection<BpmnAcao> acoes) {
		Map<Long, BpmnAcao> map = new TreeMap<Long, BpmnAcao>();
		for (BpmnAcao acao : acoes) {
			map.put(acao.getId(), acao);
		}
		return map;
	}
}
