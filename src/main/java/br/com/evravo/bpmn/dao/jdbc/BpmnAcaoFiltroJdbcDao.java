/*
 * Persists the actions attached to a filter. Each action object becomes a parameter map, which
 * goes with a statement key to the inherited JdbcDaoSupport helpers. Insert and update build the
 * same map shape, and both delete methods work only within one filter id.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnAcaoFiltroDao;
import br.com.evravo.bpmn.model.BpmnAcaoFiltro;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnAcaoFiltroJdbcDao extends JdbcDaoSupport implements IBpmnAcaoFiltroDao {

	protected BpmnAcaoFiltroJdbcDao(NamedParameterJdbcTemplate jdbcTemplate,
			Long idDefaultUser) throws Exception {
		super(jdbcTemplate, idDefaultUser);
	}

	@Override
	public void insert(BpmnAcaoFiltro acao) {
		Map params = new HashMap();
		params.put("acao", acao.getAcao().getValue());
		params.put("idFiltro", acao.getFiltro().getId());
		// A missing marker becomes a null idMarcador instead of failing on getId(). The action
		// enum itself is stored through its getValue().
		params.put("idMarcador", acao.getMarcador() != null ? acao.getMarcador()
				.getId() : null);

		insert(params);
	}

	@Override
	public void update(BpmnAcaoFiltro acao) {
		Map params = new HashMap();
		
		params.put("id", acao.getId());
		params.put("acao", acao.getAcao().getValue());
		params.put("idFiltro", acao.getFiltro().getId());
		params.put("idMarcador", acao.getMarcador() != null ? acao.getMarcador()
				.getId() : null);

		update("update", params);
	}

	@Override
	public void deleteNotIn(Collection<Long> ids, Long idFiltro) {
		Map params = new HashMap();
		
		params.put("idFiltro", idFiltro);
		// The whole collection is bound as one named parameter, and NamedParameterJdbcTemplate
		// expands a collection into a comma-separated value list, as an IN clause needs.
		params.put("idsAcoes", ids);

		update("deleteNotIn", params);
	}
	
	@Override
	public void deleteAll(Long idFiltro) {
		Map params = new HashMap();
		
		params.put("idFiltro", idFiltro);

		update("deleteAll", params);
	}

}
