/*
 * Covers mail-style filters: a filter holds rules joined by And or Or, plus actions applied to the
 * instances in the user's boxes that the rules select. The tests build filters in memory with the
 * static helpers, which link each rule and action back to its filter before saveOrUpdate stores
 * them. They then call filtrar with the user id and check the effect through the instance, trash
 * and marker queries. marcadas tests one rule at a time by giving it a fresh marker, so the
 * marker's rows list exactly the instances that matched.
 */
package br.com.evravo.bpmn.service;

import static br.com.evravo.bpmn.service.BpmnInstanciaServiceTest.number;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.BpmnAcaoFiltro;
import br.com.evravo.bpmn.model.BpmnAcaoFiltro.Acao;
import br.com.evravo.bpmn.model.BpmnFiltro;
import br.com.evravo.bpmn.model.BpmnFiltro.OperadorLogico;
import br.com.evravo.bpmn.model.BpmnMarcador;
import br.com.evravo.bpmn.model.BpmnRegraFiltro;
import br.com.evravo.bpmn.model.BpmnRegraFiltro.CampoOperacao;
import br.com.evravo.bpmn.model.BpmnRegraFiltro.Operacao;
import br.com.evravo.bpmn.model.Usuario;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * maria's boxes hold instances 1-5: 4 was created by joao and changed 5 days ago, the others today;
 * only 3 has values (descricao "Compra de dez cadeiras", valor 1500).
 */
class BpmnFiltroServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnFiltroService filtroService;
	@Autowired
	private IBpmnMarcadorService marcadorService;
	@Autowired
	private IBpmnInstanciaService instanciaService;
	@Autowired
	private IBpmnInstanciaExcluidaService excluidaService;

	@Test
	void aFilterIsSavedEditedRunAndItsEffectShowsInTheBoxes() {
		Usuario maria = login("maria");
		BpmnMarcador urgente = marcador(maria);
		// Both rules must hold: the process name contains "compra" and the descricao variable
		// contains "cadeiras". Only instance 3 has that value, so it gets the marker, and its
		// step, element 4, gets the read mark.
		BpmnFiltro filtro = filtro(maria, OperadorLogico.And, acao(Acao.AplicarMarcador, urgente), acao(Acao.MarcarComoLida, null),
				regra(CampoOperacao.Processo, Operacao.Contem, null, "compra"),
				regra(CampoOperacao.Variavel, Operacao.Contem, "descricao", "cadeiras"));
		filtroService.saveOrUpdate(filtro);
		// The filter runs twice, yet each box counts one, so running it again adds no duplicate
		// marker or read mark.
		filtroService.filtrar(1L);
		filtroService.filtrar(1L);
		assertEquals(3, number(instanciaService.getByMarcador(0, 10, 1L, urgente.getId()).get(0), "ID_INSTANCIA"));
		assertEquals(1, instanciaService.countByMarcador(1L, urgente.getId()));
		assertEquals(4, number(instanciaService.getLidas(0, 10, 1L).get(0), "ID_INSTANCIA_ELE"));
		assertEquals(1, instanciaService.countLidas(1L));

		BpmnFiltro salvo = filtroService.getFiltro(filtro.getId(), 1L);
		assertEquals(2, salvo.getRegrasFiltro().size());
		assertEquals(2, salvo.getAcoesFiltro().size());
		assertEquals(1, filtroService.getFiltrosByUsuario(1L).size());
		// Removing a rule from the loaded collection and saving again deletes that rule; the
		// Variavel rule is the one left.
		salvo.getRegrasFiltro().remove(salvo.getRegrasFiltro().iterator().next());
		filtroService.saveOrUpdate(salvo);
		assertEquals(CampoOperacao.Variavel, filtroService.getFiltro(filtro.getId(), 1L).getRegrasFiltro().iterator().next().getCampoOperacao());
		assertEquals(1, filtroService.getFiltro(filtro.getId(), 1L).getRegrasFiltro().size());

		salvo.setUsuario(usuarioService.getByLogin("joao"));
		// Saving the filter under another user throws, and joao (id 2) cannot load maria's filter.
		assertThrows(IllegalStateException.class, () -> filtroService.saveOrUpdate(salvo));
		assertNull(filtroService.getFiltro(filtro.getId(), 2L));

		salvo.setUsuario(maria);
		salvo.setAtivo(false);
		// ativarFiltro stores the flag, listed as "N" while inactive.
		filtroService.ativarFiltro(salvo);
		assertEquals("N", filtroService.getFiltrosByUsuario(1L).get(0).get("IND_ATIVO"));
		filtroService.delete(salvo);
		assertNull(filtroService.getFiltro(filtro.getId(), 1L));
	}

	@Test
	void eachFieldComparesTextDateOrNumber() {
		Usuario maria = login("maria");
		// Dates go in as dd/MM/yyyy text and compare by day. Instance 4, changed five days ago, is
		// on or before three days ago; the others, changed today, are on or after today;
		// "01/01/2100" is after every one.
		String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		String tresDiasAtras = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L));
		assertEquals("[4]", marcadas(maria, regra(CampoOperacao.DataAlteracao, Operacao.ForMenorOuIgual, null, tresDiasAtras)));
		assertEquals("[1, 2, 3, 5]", marcadas(maria, regra(CampoOperacao.DataAlteracao, Operacao.ForMaiorOuIgual, null, hoje)));
		assertEquals("[1, 2, 3, 4, 5]", marcadas(maria, regra(CampoOperacao.DataAlteracao, Operacao.ForMenor, null, "01/01/2100")));
		assertEquals("[1, 2, 3, 4, 5]", marcadas(maria, regra(CampoOperacao.DataCricao, Operacao.ForIgual, null, hoje)));
		// The creator comparison ignores case: "JOAO" equals joao, and ForDiferente selects the
		// four instances maria created.
		assertEquals("[4]", marcadas(maria, regra(CampoOperacao.CriadoPor, Operacao.ForIgual, null, "JOAO")));
		assertEquals("[1, 2, 3, 5]", marcadas(maria, regra(CampoOperacao.CriadoPor, Operacao.ForDiferente, null, "joao")));
		// All five instances belong to one process whose name starts with "solicitação" regardless
		// of case. As a result, NaoContem "COMPRA" selects none.
		assertEquals("[1, 2, 3, 4, 5]", marcadas(maria, regra(CampoOperacao.Processo, Operacao.ComecaCom, null, "solicitação")));
		assertEquals("[]", marcadas(maria, regra(CampoOperacao.Processo, Operacao.NaoContem, null, "COMPRA")));
		assertEquals("[1, 2, 3, 4, 5]", marcadas(maria, regra(CampoOperacao.GrupoProcesso, Operacao.TerminaCom, null, "pras")));
		// For Variavel rules, operando1 names the variable. The comparison is numeric: as text,
		// "1500" would sort below "999". Only instance 3 holds a value.
		assertEquals("[3]", marcadas(maria, regra(CampoOperacao.Variavel, Operacao.ForMarior, "valor", "999")));
		assertEquals("[3]", marcadas(maria, regra(CampoOperacao.Variavel, Operacao.ForMenor, "valor", "2000")));
		// An empty operand on a variable that holds no value matches nothing.
		assertEquals("[]", marcadas(maria, regra(CampoOperacao.Variavel, Operacao.Contem, "observacao", "")));
	}

	@Test
	void rulesJoinByOrOrAndAndAnInactiveFilterDoesNothing() {
		Usuario maria = login("maria");
		BpmnFiltro lixeira = filtro(maria, OperadorLogico.Or, acao(Acao.EnviarParaLixeira, null),
				regra(CampoOperacao.CriadoPor, Operacao.ForIgual, null, "joao"),
				regra(CampoOperacao.Variavel, Operacao.Contem, "descricao", "cadeiras"));
		// While inactive, filtrar ignores the filter and nothing goes to the trash.
		lixeira.setAtivo(false);
		filtroService.saveOrUpdate(lixeira);
		filtroService.filtrar(1L);
		assertEquals(0, excluidaService.count(1L));

		lixeira.setAtivo(true);
		// No instance meets both rules, since the one created by joao (4) is not the one with
		// "cadeiras" (3). With And nothing is trashed; with Or both are.
		lixeira.setIndOrAnd(OperadorLogico.And);
		filtroService.saveOrUpdate(lixeira);
		filtroService.filtrar(1L);
		assertEquals(0, excluidaService.count(1L));

		lixeira.setIndOrAnd(OperadorLogico.Or);
		filtroService.saveOrUpdate(lixeira);
		filtroService.filtrar(1L);
		assertEquals(2, excluidaService.count(1L));
		// Instance 4 was maria's only finished instance, so sending it to the trash empties that
		// box.
		assertEquals(0, instanciaService.countFinalizadas(1L));
		filtroService.delete(lixeira);
		// Takes instances 3 and 4 back out of the trash so the seed data is as before.
		excluidaService.delete(Arrays.asList(3L, 4L), maria);
	}

	/** Runs a filter of one rule that puts a new marker, and gives the instances that got it. */
	private String marcadas(Usuario usuario, BpmnRegraFiltro regra) {
		// A new marker per call keeps rows from earlier calls out of the result. The filter is
		// deleted right after it runs, so it has no effect on later runs. The result is the sorted
		// id list as text, e.g. "[1, 2, 3, 5]".
		BpmnMarcador marcador = marcador(usuario);
		BpmnFiltro filtro = filtro(usuario, OperadorLogico.And, acao(Acao.AplicarMarcador, marcador), regra);
		filtroService.saveOrUpdate(filtro);
		filtroService.filtrar(usuario.getId());
		filtroService.delete(filtro);
		return sql.queryForList("SELECT ID_INSTANCIA FROM BPMN_INSTANCIA_MARC WHERE ID_MARCADOR = ? ORDER BY ID_INSTANCIA",
				Long.class, marcador.getId()).toString();
	}

	private BpmnMarcador marcador(Usuario usuario) {
		BpmnMarcador marcador = new BpmnMarcador();
		marcador.setDescricao("Filtrado");
		marcador.setUsuario(usuario);
		marcadorService.insert(marcador);
		return marcador;
	}

	/**
	 * Copying into ArrayList matters: Arrays.asList has a fixed size, and the lists are changed
	 * later, when a test removes a rule and the other overload appends a second action.
	 */
	private static BpmnFiltro filtro(Usuario usuario, OperadorLogico operador, BpmnAcaoFiltro acao, BpmnRegraFiltro... regras) {
		BpmnFiltro filtro = new BpmnFiltro();
		filtro.setDescricao("Filtro");
		filtro.setUsuario(usuario);
		filtro.setIndOrAnd(operador);
		filtro.setAtivo(true);
		filtro.setRegrasFiltro(new ArrayList<BpmnRegraFiltro>(Arrays.asList(regras)));
		filtro.setAcoesFiltro(new ArrayList<BpmnAcaoFiltro>(Arrays.asList(acao)));
		// Each rule and the action point back to the filter, in addition to the filter listing
		// them.
		for (BpmnRegraFiltro regra : regras) {
			regra.setFiltro(filtro);
		}
		acao.setFiltro(filtro);
		return filtro;
	}

	/**
	 * Adds a second action to the filter built by the overload above, linking it back the same
	 * way.
	 */
	private static BpmnFiltro filtro(Usuario usuario, OperadorLogico operador, BpmnAcaoFiltro acao, BpmnAcaoFiltro outra,
			BpmnRegraFiltro... regras) {
		BpmnFiltro filtro = filtro(usuario, operador, acao, regras);
		outra.setFiltro(filtro);
		filtro.getAcoesFiltro().add(outra);
		return filtro;
	}

	/**
	 * operando1 carries the variable name for Variavel rules and is null otherwise; operando2 is
	 * the value compared against.
	 */
	private static BpmnRegraFiltro regra(CampoOperacao campo, Operacao operacao, String operando1, String operando2) {
		BpmnRegraFiltro regra = new BpmnRegraFiltro();
		regra.setCampoOperacao(campo);
		regra.setOperacao(operacao);
		regra.setOperando1(operando1);
		regra.setOperando2(operando2);
		return regra;
	}

	/**
	 * Only AplicarMarcador uses the marker; the other actions pass null.
	 */
	private static BpmnAcaoFiltro acao(Acao tipo, BpmnMarcador marcador) {
		BpmnAcaoFiltro acao = new BpmnAcaoFiltro();
		acao.setAcao(tipo);
		acao.setMarcador(marcador);
		return acao;
	}
}
