package br.com.evravo.bpmn.web.step;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.BpmnCampo;
import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.BpmnVariavel;
import br.com.evravo.bpmn.model.TipoDado;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JSON2BpmnInstanciaVariavelTest {

	@Test
	void convertsEachValueOfTheFormToTheDestinationOfItsAction() throws Exception {
		Map<Long, BpmnAcao> acoes = new HashMap<Long, BpmnAcao>();
		acoes.put(1L, acao(1L, 101L, TipoDado.Alfanumerico));
		acoes.put(2L, acao(2L, 102L, TipoDado.Numerico));
		acoes.put(3L, acao(3L, 103L, TipoDado.Data));
		acoes.put(4L, acao(4L, 104L, TipoDado.Alfanumerico));
		String json = "[{variavel: '1', dado: ['Compra de material']},"
				+ "{variavel: '2', dado: ['12.50']},"
				+ "{variavel: '3', dado: ['10/12/2026']},"
				+ "{variavel: '4', dado: [['A', 'B']]},"
				+ "{variavel: '99', dado: ['sem ação']}]";
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		List<BpmnInstanciaVariavel> ivs = new ArrayList<BpmnInstanciaVariavel>(
				JSON2BpmnInstanciaVariavel.convert(7L, acoes, "/tmp", json, dateFormat));

		assertEquals(5, ivs.size());
		for (BpmnInstanciaVariavel iv : ivs) {
			assertEquals(7L, iv.getInstancia().getId());
		}
		assertEquals(101L, ivs.get(0).getVariavel().getId());
		assertEquals("Compra de material", ivs.get(0).getFatorChar());
		assertEquals(new BigDecimal("12.50"), ivs.get(1).getFatorNum());
		assertNull(ivs.get(1).getFatorChar());
		assertEquals(dateFormat.parse("10/12/2026"), ivs.get(2).getFatorData());
		assertEquals(104L, ivs.get(3).getVariavel().getId());
		assertEquals("A", ivs.get(3).getFatorChar());
		assertEquals(104L, ivs.get(4).getVariavel().getId());
		assertEquals("B", ivs.get(4).getFatorChar());
	}

	private static BpmnAcao acao(Long id, Long idDestino, TipoDado tipoDado) {
		BpmnVariavel destino = new BpmnVariavel();
		destino.setId(idDestino);
		BpmnCampo campo = new BpmnCampo();
		campo.setTipoDado(tipoDado);
		campo.setDestino(destino);
		BpmnAcao acao = new BpmnAcao();
		acao.setId(id);
		acao.setCampo(campo);
		return acao;
	}
}
