/*
 * Writes the rules of a filter, where each rule holds a field, an operation and up to two
 * operands. Field and operation are stored by their values. Insert and update bind the same keys,
 * with update adding the rule id, while deleteNotIn and deleteAll remove rules by filter.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnRegraFiltroDao;
import br.com.evravo.bpmn.model.BpmnRegraFiltro;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnRegraFiltroJdbcDao extends JdbcDaoSupport implements IBpmnRegraFiltroDao {
	
	protected BpmnRegraFiltroJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}
	
	@Override
	public void insert(BpmnRegraFiltro regra) {
		Map params = new HashMap();
		// Field and operation are stored through getValue(), so both must be non-null on the rule.
		params.put("campoOperacao", regra.getCampoOperacao().getValue());
		params.put("idFiltro", regra.getFiltro().getId());
		params.put("operacao", regra.getOperacao().getValue());
		params.put("operando1", regra.getOperando1());
		params.put("operando2", regra.getOperando2());
		// The key returned by insert is not written back onto regra.
		insert(params);
	}
	
	@Override
	public void update(BpmnRegraFiltro regra) {
		Map params = new HashMap();
		params.put("campoOperacao", regra.getCampoOperacao().getValue());
		params.put("idFiltro", regra.getFiltro().getId());
		params.put("operacao", regra.getOperacao().getValue());
		params.put("operando1", regra.getOperando1());
		params.put("operando2", regra.getOperando2());
		params.put("id", regra.getId());
		update("update", params);
	}
	
	@Override
	public void deleteNotIn(Collection<Long> ids, Long idFiltro) {
		Map params = new HashMap();
		params.put("idFiltro", idFiltro);
		// The rule ids go in as a collection under 'idsRegras', next to the filter id.
		params.put("idsRegras", ids);
		update("deleteNotIn", params);
	}

	@Override
	public void deleteAll(Long idFiltro) {
		Map params = new HashMap();
		params.put("idFiltro", idFiltro);
		update("deleteAll", params);
	}
}
