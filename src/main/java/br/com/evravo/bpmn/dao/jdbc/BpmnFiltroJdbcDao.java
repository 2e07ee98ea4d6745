/*
 * Manages a user's saved filters: it reads them as raw maps, inserts and updates them, toggles
 * their active flag, deletes them, and runs them through a stored procedure. The write methods
 * turn the filter into a named-parameter map. Booleans are encoded as "S" or "N", and the OR/AND
 * indicator is stored through its getValue().
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnFiltroDao;
import br.com.evravo.bpmn.model.BpmnFiltro;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnFiltroJdbcDao extends JdbcDaoSupport implements
		IBpmnFiltroDao {

	protected BpmnFiltroJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long idDefaultUser) throws Exception {
		super(jdbcTemplate, idDefaultUser);
	}
	
	@Override
	public List<Map<String, Object>> getFiltro(Long idFiltro, Long idUsuario) {
		Map params = new HashMap();

		params.put("usuario", idUsuario);
		params.put("filtro", idFiltro);

		return queryForList("getFiltro", params);
	}
	
	@Override
	public List<Map<String, Object>> getFiltrosByUsuario(Long idUsuario) {
		Map params = new HashMap();

		params.put("usuario", idUsuario);

		return queryForList("getFiltrosByUsuario", params);
	}

	@Override
	public void insert(BpmnFiltro filtro) {
		Map params = new HashMap();
		
		params.put("descricao", filtro.getDescricao());
		params.put("indOrAnd", filtro.getIndOrAnd().getValue());
		params.put("idUsuario", filtro.getUsuario().getId());
		params.put("ativo", filtro.getAtivo() ? "S" : "N");
		
		// The id produced by insert is stored on the filter, so later update, ativarFiltro and
		// delete calls can address the row.
		filtro.setId(insert(params));
	}

	@Override
	public int update(BpmnFiltro filtro) {
		Map params = new HashMap();

		params.put("id", filtro.getId());
		params.put("descricao", filtro.getDescricao());
		params.put("idUsuario", filtro.getUsuario().getId());
		params.put("indOrAnd", filtro.getIndOrAnd().getValue());
		params.put("ativo", filtro.getAtivo() ? "S" : "N");
		
		// Returns the count that the inherited update helper gives back for the "update"
		// statement.
		return update("update", params);
	}

	@Override
	public void filtrar(Long idUsuario) {
		Map params = new HashMap();

		params.put("usuario", idUsuario);
		
		// Unlike the other methods, this one passes literal SQL straight to the template instead
		// of a statement key. It calls the EXECUTA_FILTROS procedure with the user id.
		getJdbcTemplate().update("call EXECUTA_FILTROS(:usuario)", params);
	}

	@Override
	public void ativarFiltro(BpmnFiltro filtro) {
		Map params = new HashMap();

		params.put("idUsuario", filtro.getUsuario().getId());
		params.put("id", filtro.getId());
		params.put("indAtivo", filtro.getAtivo() ? "S" : "N");
		
		update("updateAtivo", params);
	}

	@Override
	public void delete(BpmnFiltro filtro) {
		Map params = new HashMap();
		
		params.put("id", filtro.getId());
		params.put("idUsuario", filtro.getUsuario().getId());
		
		update("delete", params);
	}
}
