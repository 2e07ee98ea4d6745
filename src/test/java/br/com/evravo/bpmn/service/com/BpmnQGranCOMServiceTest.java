/*
 * Checks that the similarity search turns the remote server's records into a page of maps, with
 * Long key columns and the total count, and that a term with no match gives null.
 */
package br.com.evravo.bpmn.service.com;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.lib.model.MapPaging;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Instance 3 ("Compra de dez cadeiras") waits on "Aprovar pedido" (instance element 4). */
class BpmnQGranCOMServiceTest extends BpmnContextTest {

	@Autowired
	private IBpmnQGranCOMService qGranCOMService;

	@Test
	void similarRecordsBecomeAPageOfRowsWithLongKeysAndTheTotal() throws Exception {
		// Giving instance 1 a text value containing "cadeiras" makes two instances match. The
		// total is then 2, while the one-row page is expected to hold instance 3's open element.
		sql.update("UPDATE BPMN_INSTANCIA_VAR SET FATOR_CHAR = 'Duas cadeiras giratórias' WHERE ID_INSTANCIA = 1 AND ID_VARIAVEL = 1");
		MapPaging pagina = qGranCOMService.getBySimilaridadeForPaging("CADEIRAS", 1, 1, 1, true, true, true, true, true, false);
		assertEquals(2, pagina.getCount().intValue());
		assertEquals(1, pagina.getList().size());
		Map<String, Object> linha = pagina.getList().get(0);
		// 4L rather than 4: the keys must be Long. assertEquals then compares as objects, and Long
		// 4 never equals Integer 4.
		assertEquals(4L, linha.get("ID_INSTANCIA_ELE"));
		assertEquals(3L, linha.get("ID_INSTANCIA"));
		assertEquals(3L, linha.get("ID_ELEMENTO"));
		assertEquals(1L, linha.get("ID_VERSAO"));
		assertEquals("Aprovar pedido", linha.get("DESCRICAO_ELEMENTO"));

		assertNull(qGranCOMService.getBySimilaridadeForPaging("mesas", 1, 0, 10, true, true, true, true, true, false));
	}
}
