/*
 * Reads menu data: navigation for an item, root entries, children of a parent, quick searches by
 * term, per-user roots, children and toolbar entries, and an item's icon as bytes. Each method
 * binds at most two parameters and runs a named statement through the inherited list or byte
 * helper.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnMenuDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnMenuJdbcDao extends JdbcDaoSupport implements IBpmnMenuDao {
	
	/**
	 * Takes only the template and no default user, unlike the other DAOs here, which pass one to
	 * the parent.
	 */
	protected BpmnMenuJdbcDao(NamedParameterJdbcTemplate jdbcTemplate) throws Exception {
		super(jdbcTemplate);
	}
	
	@Override
	public List<Map<String, Object>> getNavegacao(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		return queryForList("getNavegacao", params);
	}
	
	@Override
	public List<Map<String, Object>> getRaiz() {
		// getRaiz binds no parameters, so an empty map is passed.
		return queryForList("getRaiz", new HashMap(0));
	}

	@Override
	public List<Map<String, Object>> getChildren(Long sup) {
		Map<String, Long> params = Collections.singletonMap("sup", sup);
		return queryForList("getChildren", params);
	}

	@Override
	public List<Map<String, Object>> getBuscaRapida(String term) {
		// The term is bound exactly as given; no wildcards are added here.
		Map<String, String> params = Collections.singletonMap("term", term);
		return queryForList("getBuscaRapida", params);
	}

	@Override
	public List<Map<String, Object>> getBuscaRapidaUsuario(Long usuario, String term) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("term", term);
		return queryForList("getBuscaRapidaUsuario", params);
	}

	@Override
	public List<Map<String, Object>> getRaizByUsuario(Long usuario) {
		Map<String, Long> params = Collections.singletonMap("usuario", usuario);
		return queryForList("getRaizByUsuario", params);
	}

	@Override
	public List<Map<String, Object>> getMenuToolBar(Long usuario) {
		Map<String, Long> params = Collections.singletonMap("usuario", usuario);
		return queryForList("getMenuToolBar", params);
	}

	@Override
	public List<Map<String, Object>> getChildrenByUsuario(Long usuario, Long sup) {
		// A typed HashMap sized for two entries is used, since singletonMap holds only one.
		Map<String, Long> params = new HashMap<String, Long>(2);
		params.put("usuario", usuario);
		params.put("sup", sup);
		return queryForList("getChildrenByUsuario", params);
	}

	@Override
	public byte[] getIcon(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		// The icon comes back as raw bytes from queryForBytes rather than as a row map.
		return queryForBytes("getIcon", params);
	}	
}
