/*
 * Loads the institution's name, code and site from a single row of the "get" query.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IParInstituicaoDao;
import br.com.evravo.bpmn.model.ParInstituicao;

import com.googlecode.ehcache.annotations.Cacheable;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class ParInstituicaoJdbcDao extends JdbcDaoSupport implements IParInstituicaoDao {

	protected ParInstituicaoJdbcDao(NamedParameterJdbcTemplate jdbcTemplate,
			Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	/**
	 * Cached in the "geral" cache; since there are no arguments, calls after the first get the
	 * cached object and do not reach the database, so changes to the row are not seen until that
	 * entry is evicted.
	 */
	@Override
	@Cacheable(cacheName = "geral")
	public ParInstituicao get() {
		return this.queryForObject("get", new RowMapper<ParInstituicao>() {
			@Override
			public ParInstituicao mapRow(ResultSet rs, int rowNum) throws SQLException {
				ParInstituicao instituicao = new ParInstituicao();
				instituicao.setNome(rs.getString("NOME"));
				instituicao.setCodigo(rs.getString("CODIGO"));
				instituicao.setSite(rs.getString("SITE"));

				return instituicao;
			}
		});
	}
}
