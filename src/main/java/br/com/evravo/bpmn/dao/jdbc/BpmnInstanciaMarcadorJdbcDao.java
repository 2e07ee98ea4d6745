/*
 * Manages the link rows that attach a user's markers to process instances. insert builds its
 * parameters with getParamsToInsert and stores the generated key on the object, and saveAll
 * repeats that for each element. getMarcadores maps each row into a link that holds an instance
 * with only its id and a filled marker. Both delete methods bind a user id alongside the link or
 * marker id.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnInstanciaMarcadorDao;
import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.BpmnInstanciaMarcador;
import br.com.evravo.bpmn.model.BpmnMarcador;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnInstanciaMarcadorJdbcDao extends JdbcDaoSupport implements IBpmnInstanciaMarcadorDao {

	protected BpmnInstanciaMarcadorJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	public void insert(BpmnInstanciaMarcador instanciaMarcador) {

		// The inherited insert returns the generated key, which becomes the link's id.
		Long key = insert(getParamsToInsert(instanciaMarcador));

		instanciaMarcador.setId(key);
	}
	
	@Override
	public Collection<BpmnInstanciaMarcador> getMarcadores(Collection<Long> idsInstancia, Long idUsuario) {
		
		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("idsInstancia", idsInstancia);

		Collection<BpmnInstanciaMarcador> instanciaMarcadores = query("getMarcadores", params, new RowMapper<BpmnInstanciaMarcador>() {
			@Override
			public BpmnInstanciaMarcador mapRow(ResultSet rs, int i) throws SQLException {
				
				BpmnInstanciaMarcador instanciaMarcador = new BpmnInstanciaMarcador();
				
				instanciaMarcador.setId(rs.getLong("ID_INSTANCIA_MARC"));
				
				// Only the instance id is read from the row, and the other instance fields keep
				// their defaults.
				BpmnInstancia instancia = new BpmnInstancia();
				instancia.setId(rs.getLong("ID_INSTANCIA"));
				instanciaMarcador.setInstancia(instancia);
				
				BpmnMarcador marcador = new BpmnMarcador();
				marcador.setId(rs.getLong("ID_MARCADOR"));
				// DESCRICAO and COR fill the marker's description and colour fields as they come
				// from the row.
				marcador.setDescricao(rs.getString("DESCRICAO"));
				marcador.setCor(rs.getString("COR"));
				instanciaMarcador.setMarcador(marcador);
				
				return instanciaMarcador;
			} 
		});
		
		return instanciaMarcadores;
	}
	

	@Override
	public List<Map<String, Object>> getInstanciasAndMarcadores(Collection<Long> idsInstancias, 
			Collection<Long> idsMarcadores, Long idUsuario) {
		
		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("idsInstancias", idsInstancias);
		params.put("idsMarcadores", idsMarcadores);
		
		return queryForList("getInstanciasAndMarcadores", params);
	}

	@Override
	public void saveAll(Collection<BpmnInstanciaMarcador> ims) {
		// Links are inserted one statement at a time, in iteration order, and each one gets its
		// own generated id.
		for (BpmnInstanciaMarcador im : ims) {
			insert(im);
		}
	}

	@Override
	public void deleteByIdAndUsuario(Integer id, Long usuario) {
		
		Map params = new HashMap();
		// The link id is bound as instanciaMarcador, next to the user id.
		params.put("instanciaMarcador", id);
		params.put("usuario", usuario);
		
		update("deleteByIdAndUsuario", params);
	}
	
	@Override
	public Integer deleteByMarcador(BpmnMarcador marcador) {

		Map params = new HashMap();
		params.put("marcador", marcador.getId());
		// The user id comes from the marker's owner, so the marker must carry its usuario. The
		// method returns the Integer from the inherited update.
		params.put("usuario", marcador.getUsuario().getId());

		return update("deleteByMarcador", params);
	}

	/**
	 * usuario, marcador and instancia must all be set on the link; if any one is null, this throws
	 * NullPointerException.
	 */
	private Map getParamsToInsert(BpmnInstanciaMarcador instanciaMarcador) {
		Map params = new HashMap();
		params.put("usuario", instanciaMarcador.getUsuario().getId());
		params.put("marcador", instanciaMarcador.getMarcador().getId());
		params.put("instancia", instanciaMarcador.getInstancia().getId());

		return params;
	}

}
