/*
 * Reads the errors recorded for one process instance, as a count or as raw column maps, both keyed
 * by the single "instancia" parameter.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnErrorInstanciaDao;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnErrorInstanciaJdbcDao extends JdbcDaoSupport implements IBpmnErrorInstanciaDao {

	protected BpmnErrorInstanciaJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long idDefaultUser) throws Exception {
		super(jdbcTemplate, idDefaultUser);
	}

	@Override
	public Integer countByInstancia(Long idInstancia) {
		Map<String, Long> params = Collections.singletonMap("instancia", idInstancia);

		return queryForInt("countByInstancia", params);
	}

	@Override
	public List<Map<String, Object>> getByInstancia(Long idInstancia) {
		Map<String, Long> params = Collections.singletonMap("instancia", idInstancia);

		// Each row comes back as a column-name-to-value map; no model object is built.
		return queryForList("getByInstancia", params);
	}

}
