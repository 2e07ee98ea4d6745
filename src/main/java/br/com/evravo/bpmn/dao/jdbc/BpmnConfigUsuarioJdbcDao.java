/*
 * Stores per-user configuration entries, each a key with a text value and a binary value, through
 * statement keys on the inherited JdbcDaoSupport helpers. An entry can be addressed by its own id
 * (update) or by the user-and-key pair (getByUsuarioAndKey, updateByKey). save fills in the
 * generated id so that later id-based updates can find the row.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnConfigUsuarioDao;
import br.com.evravo.bpmn.model.BpmnConfigUsuario;
import br.com.evravo.bpmn.model.Usuario;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnConfigUsuarioJdbcDao extends JdbcDaoSupport implements
		IBpmnConfigUsuarioDao {

	protected BpmnConfigUsuarioJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long idDefaultUser)
			throws Exception {
		super(jdbcTemplate, idDefaultUser);
	}

	@Override
	public void save(BpmnConfigUsuario configUsuario) {
		// insert returns the new row's id, and it is written back onto the object because the
		// parameter map carries no id of its own.
		Long sequence = insert(getMapParams(configUsuario));
		
		configUsuario.setId(sequence);
	}

	@Override
	public void update(BpmnConfigUsuario configUsuario) {
		Map params = new HashMap();

		// The entry id is bound under the name "configUsuario", not "id", so the "update"
		// statement must use that name.
		params.put("configUsuario", configUsuario.getId());
		params.put("valor", configUsuario.getValor());
		params.put("valorBlob", configUsuario.getValorBlob());
		
		update("update", params);
	}

	@Override
	public BpmnConfigUsuario getByUsuarioAndKey(Long idUsuario, String chave) {
		Map params = new HashMap();

		params.put("usuario", idUsuario);
		params.put("chave", chave);
		
		return queryForObject("getByUsuarioAndKey", params, new RowMapper<BpmnConfigUsuario>() {
			@Override
			public BpmnConfigUsuario mapRow(ResultSet rs, int i)
					throws SQLException {
				// The user is rebuilt with only its id; no other user columns are read.
				BpmnConfigUsuario config = new BpmnConfigUsuario();
				Usuario usuario = new Usuario();
				
				usuario.setId(rs.getLong("ID_USUARIO"));
				
				config.setUsuario(usuario);
				config.setId(rs.getLong("ID_CONF_USUARIO"));
				config.setChave(rs.getString("CHAVE"));
				config.setValor(rs.getString("VALOR"));
				config.setValorBlob(rs.getBytes("VALOR_BLOB"));
				return config;
			}

		});
	}

	@Override
	public List<Map<String, Object>> getByUsuario(Usuario usuario) {
		// Returns raw column maps rather than model objects.
		return queryForList("getByUsuario", Collections.singletonMap("usuario", usuario.getId()));
	}

	@Override
	public void updateByKey(BpmnConfigUsuario configUsuario) {
		// The row is matched by user id and key, so the entry's own id is neither needed nor read.
		Map params = new HashMap();
		
		params.put("valor", configUsuario.getValor());
		params.put("valorBlob", configUsuario.getValorBlob());
		params.put("chave", configUsuario.getChave());
		params.put("usuario", configUsuario.getUsuario().getId());
		
		update("updateByKey", params);
	}
	
	/**
	 * Used by save. It leaves out the id because the insert produces it.
	 */
	private Map getMapParams(BpmnConfigUsuario configUsuario) {
		Map params = new HashMap();

		params.put("usuario", configUsuario.getUsuario().getId());
		params.put("chave", configUsuario.getChave());
		params.put("valor", configUsuario.getValor());
		params.put("valorBlob", configUsuario.getValorBlob());
		
		return params;
	}

}
