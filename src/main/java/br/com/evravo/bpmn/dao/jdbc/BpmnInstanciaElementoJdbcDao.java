/*
 * Reads and updates the records of one element within a process instance, each keyed by an
 * instance id and an element id. The methods only build named-parameter maps. The SQL runs through
 * the inherited queryForList and update helpers, chosen by the statement name passed in.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnInstanciaElementoDao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnInstanciaElementoJdbcDao extends JdbcDaoSupport implements IBpmnInstanciaElementoDao {

	protected BpmnInstanciaElementoJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	@Override
	public List<Map<String, Object>> getResponsaveis(Long instancia, Long elemento) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("elemento", elemento);
		return queryForList("getResponsaveis", params);
	}

	@Override
	public void updateResponsavel(Long instancia, Long elemento, Usuario usuario) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("elemento", elemento);
		// A null usuario is accepted here and binds null for the usuario parameter.
		params.put("usuario", usuario != null ? usuario.getId() : null);
		update("updateResponsavel", params);
		
	}

	@Override
	public void updateToExecuteSI(Long instancia, Long elemento, Usuario usuario) {
		// usuario must be non-null here, and the same id is bound as both responsavel and usuario.
		Long idUsuario = usuario.getId();
		
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("elemento", elemento);
		params.put("responsavel", idUsuario);
		params.put("usuario", idUsuario);
		
		update("updateToExecuteSI", params);
	}

	@Override
	public List<Map<String, Object>> getByInstanciaAndElemento(Long instancia, Long elemento) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("elemento", elemento);
		return queryForList("getByInstanciaAndElemento", params);
	}

}
