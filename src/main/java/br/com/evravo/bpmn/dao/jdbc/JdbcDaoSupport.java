/*
 * Extends the library DAO base with an audited update and a database-dependent row limit.
 * Subclasses pass a default user id, used when no current user is found in context.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.jdbc.utils.SQLUtils;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.utils.ContextUtils;

import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public abstract class JdbcDaoSupport extends
		br.com.evravo.lib.dao.jdbc.JdbcDaoSupport {

	/**
	 * Stays null when built with the one-argument constructor, so "operador" is then bound as null
	 * when there is no current user.
	 */
	private Long defaultUser;

	protected JdbcDaoSupport(NamedParameterJdbcTemplate jdbcTemplate) throws Exception {
		super(jdbcTemplate);
	}

	protected JdbcDaoSupport(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate);
		this.defaultUser = defaultUser;
	}

	/**
	 * For non-delete SQL, "operador", "ip" and "concorrencia" are put into params and the SQL is
	 * rewritten by prepareToUpdateSI, so params must be mutable. Delete SQL runs unchanged with
	 * only the caller's keys.
	 */
	protected int update(String queryName, Map params) {
		String sql = this.getQuery(queryName);
		if (!SQLUtils.isDelete(sql)) {
			Usuario usuarioCorrente = ContextUtils.getUsuarioCorrente();
			params.put("operador",
					usuarioCorrente != null ? usuarioCorrente.getId() : this.defaultUser);
			params.put("ip", br.com.evravo.lib.utils.ContextUtils.getIP());
			params.put("concorrencia", 0); // sempre 0 em insert ou update
			sql = SQLUtils.prepareToUpdateSI(sql);
		}

		this.loggerQuery(queryName, sql, params);

		return this.getJdbcTemplate().update(sql, params);
	}

	/**
	 * On Oracle returns the sum (prevLastResult 20 plus maxResults 10 gives 30), elsewhere just
	 * maxResults (10); on Oracle both must be non-null or unboxing throws.
	 */
	protected Integer getLimit(Integer prevLastResult, Integer maxResults) {
		return this.isOracle() ? prevLastResult + maxResults : maxResults;
	}
}
