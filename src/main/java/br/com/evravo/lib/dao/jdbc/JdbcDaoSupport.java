/*
 * Gives every DAO subclass one path to the database: the SQL is looked up by name in the
 * subclass's query file, logged with its parameters through SQLUtils, then run on the shared
 * NamedParameterJdbcTemplate. The file is loaded once in the constructor, so a missing file fails
 * at construction and a missing name fails at the call. The database product is detected on first
 * use and cached, so subclasses can branch on isOracle or isDB2.
 */
package br.com.evravo.lib.dao.jdbc;

import br.com.evravo.bpmn.dao.jdbc.utils.SQLUtils;
import br.com.evravo.lib.DataBase;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Base of the DAOs: each DAO reads its SQL by name from the query file beside
 * its class, a {@link Properties} XML named after it (BpmnMenuJdbcDao.xml).
 * Where no row comes back, the single-row queries give null.
 */
public abstract class JdbcDaoSupport {

	private final NamedParameterJdbcTemplate jdbcTemplate;
	private final Properties queries = new Properties();
	private volatile DataBase dataBase;

	protected JdbcDaoSupport(NamedParameterJdbcTemplate jdbcTemplate) throws Exception {
		this.jdbcTemplate = jdbcTemplate;
		// getClass() is the concrete subclass and the path is relative, so a DAO named FooDao
		// reads FooDao.xml from its own package.
		String file = getClass().getSimpleName() + ".xml";
		try (InputStream in = getClass().getResourceAsStream(file)) {
			if (in == null) {
				throw new FileNotFoundException("Arquivo de queries não encontrado: " + file);
			}
			// loadFromXML expects the java.util.Properties XML format with one entry per query
			// name; try-with-resources closes the stream even when loading fails.
			queries.loadFromXML(in);
		}
	}

	protected NamedParameterJdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	protected String getQuery(String queryName) {
		String sql = queries.getProperty(queryName);
		// An unknown name fails here with IllegalArgumentException, so a null statement never
		// reaches the template.
		if (sql == null) {
			throw new IllegalArgumentException("Query " + queryName + " não encontrada em " + getClass().getSimpleName() + ".xml");
		}
		return sql;
	}

	protected void loggerQuery(String queryName, String sql, Map params) {
		SQLUtils.loggerQuery(queryName, sql, params);
	}

	public DataBase detectDatabase() {
		if (dataBase == null) {
			String product = jdbcTemplate.getJdbcTemplate().execute(
					(ConnectionCallback<String>) connection -> connection.getMetaData().getDatabaseProductName());
			// A product name that matches neither rule leaves dataBase null, so detection runs
			// again on every call and isOracle and isDB2 both return false.
			if (product.contains("Oracle")) {
				dataBase = DataBase.Oracle;
			} else if (product.startsWith("DB2")) {
				dataBase = DataBase.DB2;
			}
		}
		return dataBase;
	}

	protected boolean isOracle() {
		return detectDatabase() == DataBase.Oracle;
	}

	protected boolean isDB2() {
		return detectDatabase() == DataBase.DB2;
	}

	protected Integer queryForInt(String queryName) {
		return queryForInt(queryName, new HashMap<String, Object>(0));
	}

	protected Integer queryForInt(String queryName, Map<String, ?> params) {
		// The value is read as a Number so that any numeric column type works, then narrowed: a
		// BigDecimal of 3.9 becomes 3, and no row or a SQL NULL gives null, not zero.
		Number value = queryForObject(queryName, params, new SingleColumnRowMapper<Number>());
		return value != null ? value.intValue() : null;
	}

	protected byte[] queryForBytes(String queryName, Map<String, ?> params) {
		return queryForObject(queryName, params, new SingleColumnRowMapper<byte[]>(byte[].class));
	}

	protected <T> T queryForObject(String queryName, RowMapper<T> rowMapper) {
		return queryForObject(queryName, new HashMap<String, Object>(0), rowMapper);
	}

	/**
	 * Only the no-row case becomes null; more than one row still throws
	 * IncorrectResultSizeDataAccessException from the template.
	 */
	protected <T> T queryForObject(String queryName, Map<String, ?> params, RowMapper<T> rowMapper) {
		String sql = getQuery(queryName);
		loggerQuery(queryName, sql, params);
		try {
			return jdbcTemplate.queryForObject(sql, params, rowMapper);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	protected Map<String, Object> queryForMap(String queryName, Map<String, ?> params) {
		return queryForMapFromSQL(getQuery(queryName), params);
	}

	protected Map<String, Object> queryForMapFromSQL(String sql, Map<String, ?> params) {
		loggerQuery(null, sql, params);
		try {
			return jdbcTemplate.queryForMap(sql, params);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	protected List<Map<String, Object>> queryForList(String queryName, Map<String, ?> params) {
		String sql = getQuery(queryName);
		loggerQuery(queryName, sql, params);
		return jdbcTemplate.queryForList(sql, params);
	}

	public List<Map<String, Object>> queryForListFromSQL(String sql, Map<String, Object> params) {
		loggerQuery(null, sql, params);
		return jdbcTemplate.queryForList(sql, params);
	}

	protected <T> List<T> query(String queryName, Map<String, ?> params, RowMapper<T> rowMapper) {
		String sql = getQuery(queryName);
		loggerQuery(queryName, sql, params);
		return jdbcTemplate.query(sql, params, rowMapper);
	}

	/**
	 * Takes the next key from the query "sequence", puts it in the parameter "id"
	 * and runs the query "insert".
	 * @return the new key
	 */
	protected Long insert(Map params) {
		// The query named sequence must return one numeric row; if it returns no row, id is null
		// and longValue throws NullPointerException before any insert.
		Number id = queryForObject("sequence", new SingleColumnRowMapper<Number>());
		// The key is written into the caller's map, so after the call params also holds id, which
		// the insert SQL reads.
		params.put("id", id.longValue());
		update("insert", params);
		return id.longValue();
	}

	protected int update(String queryName, Map params) {
		String sql = getQuery(queryName);
		loggerQuery(queryName, sql, params);
		return jdbcTemplate.update(sql, params);
	}
}
