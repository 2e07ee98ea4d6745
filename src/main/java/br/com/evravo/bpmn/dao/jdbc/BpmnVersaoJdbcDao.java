/*
 * Reads process version data: process attributes, flow content as bytes, an HTML map, a flow
 * looked up by instance, an eliminate value, the versions of a process and a permission count for
 * a user. Each method binds its ids under fixed parameter names and runs a named query through the
 * inherited helpers. SingleColumnRowMapper is used where one value is expected.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnVersaoDao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnVersaoJdbcDao extends JdbcDaoSupport implements
		IBpmnVersaoDao {

	protected BpmnVersaoJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	@Override
	public Map<String, Object> getProcesso(Long id) {
		// Collections.singletonMap is immutable, which suits these read-only lookups; such a map
		// could not be handed to update, which puts audit keys into its params.
		Map<String, Long> params = Collections.singletonMap("versao", id);
		return this.queryForMap("getProcesso", params);
	}

	@Override
	public byte[] getFluxo(Long id) {
		Map<String, Long> params = Collections.singletonMap("versao", id);
		return this.queryForObject("getFluxo", params,
				new SingleColumnRowMapper<byte[]>());
	}

	@Override
	public String getHtmlMap(Long id) {
		Map<String, Long> params = Collections.singletonMap("versao", id);
		return this.queryForObject("getHtmlMap", params,
				new SingleColumnRowMapper<String>());
	}

	@Override
	public byte[] getFluxoByInstancia(Long idInstancia) {
		Map<String, Long> params = Collections.singletonMap("instancia", idInstancia);
		return this.queryForObject("getFluxoByInstancia", params,
				new SingleColumnRowMapper<byte[]>());
	}

	@Override
	public String getEliminate(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		return this.queryForObject("getEliminate", params,
				new SingleColumnRowMapper<String>());
	}

	@Override
	public List<Map<String, Object>> getByProcesso(Long processo) {
		Map params = new HashMap();
		params.put("processo", processo);

		return this.queryForList("getByProcesso", params);
	}

	@Override
	public Number countByPermission(Long versao, Usuario usuario) {
		// usuario must be non-null, since its id is read directly; the int from queryForInt is
		// returned boxed as a Number.
		Map params = new HashMap();
		params.put("versao", versao);
		params.put("usuario", usuario.getId());

		return this.queryForInt("countByPermission", params);
	}
}
