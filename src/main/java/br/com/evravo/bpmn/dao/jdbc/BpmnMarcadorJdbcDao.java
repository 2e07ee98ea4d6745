/*
 * Manages a user's markers, each with a description and a colour: listing, lookup by a set of ids,
 * insert, update and delete. Every method binds the user's id alongside the marker fields, and
 * insert writes the generated key back onto the marker.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnMarcadorDao;
import br.com.evravo.bpmn.model.BpmnMarcador;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnMarcadorJdbcDao extends JdbcDaoSupport implements IBpmnMarcadorDao {
	protected BpmnMarcadorJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}
	@Override
	public List<Map<String, Object>> getByUsuario(Long idUsuario) {
		Map<String, Long> params = Collections.singletonMap("usuario", idUsuario);
		return queryForList("getByUsuario", params);
	}
	@Override
	public Collection<BpmnMarcador> findInByUsuario(Collection<Long> ids, Long idUsuario) {
		Map params = new HashMap();
		params.put("ids", ids);
		params.put("usuario", idUsuario);
		// The mapper fills only id, description and colour; the user is not set on the returned
		// markers.
		Collection<BpmnMarcador> marcadores = query("findInByUsuario", params, new RowMapper<BpmnMarcador>() {
			@Override
			public BpmnMarcador mapRow(ResultSet rs, int i) throws SQLException {
				BpmnMarcador marcador = new BpmnMarcador();
				marcador.setId(rs.getLong("ID_MARCADOR"));
				marcador.setDescricao(rs.getString("DESCRICAO"));
				marcador.setCor(rs.getString("COR"));
				return marcador;
			}
		});
		return marcadores;
	}
	@Override
	public Integer delete(BpmnMarcador marcador) {
		Map params = new HashMap();
		params.put("usuario", marcador.getUsuario().getId());
		params.put("marcador", marcador.getId());
		// The Integer from the inherited update is passed back to the caller unchanged.
		return update("delete", params);
	}
	@Override
	public void update(BpmnMarcador marcador) {
		// The marker id and the user id are bound together with the new description and colour.
		Map params = new HashMap();
		params.put("descricao", marcador.getDescricao());
		params.put("marcador", marcador.getId());
		params.put("cor", marcador.getCor());
		params.put("usuario", marcador.getUsuario().getId());
		update("update", params);
	}
	@Override
	public void insert(BpmnMarcador marcador) {
		Map params = new HashMap();
		params.put("descricao", marcador.getDescricao());
		params.put("cor", marcador.getCor());
		params.put("usuario", marcador.getUsuario().getId());
		// The map has no id; the generated key is set on the marker after the call.
		marcador.setId(insert(params));
	}
}
