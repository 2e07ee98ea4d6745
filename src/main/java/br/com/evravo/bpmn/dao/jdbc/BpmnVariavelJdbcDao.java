/*
 * Loads process variables for an instance and version, choosing the query by which filters are
 * present, and offers an autocomplete lookup. getInfo gets a query name and its bound filters from
 * getQueryNameAndIncludeParams. It maps each row with build into a variable carrying a single
 * instance, then folds rows that share a variable id into one object.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnVariavelDao;
import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.BpmnVariavel;
import br.com.evravo.bpmn.model.TipoDado;
import br.com.evravo.lib.dao.jdbc.utils.ResultSetUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnVariavelJdbcDao extends JdbcDaoSupport implements
		IBpmnVariavelDao {

	protected BpmnVariavelJdbcDao(NamedParameterJdbcTemplate jdbcTemplate,
			Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	@Override
	public Collection<BpmnVariavel> getInfo(Long instancia, Long idVersao,
			Collection<String> names, Collection<Long> ids) {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("instancia", instancia);
		params.put("versao", idVersao);

		// Puts "ids" and/or "names" into params as a side effect, so params must be a mutable map,
		// and the returned name must be run with this same map.
		final String sqlToCall = this.getQueryNameAndIncludeParams(names, ids,
				params);

		final Collection<BpmnVariavel> variaveis = this.query(sqlToCall,
				params, new RowMapper<BpmnVariavel>() {
					@Override
					public BpmnVariavel mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						return BpmnVariavelJdbcDao.this.build(rs);
					}
				});
		// An empty result yields null rather than an empty collection, so callers must check for
		// null.
		if ((variaveis == null) || variaveis.isEmpty()) {
			return null;
		}

		// one row per variable instance: merge the rows of each variable
		Map<Long, BpmnVariavel> mapVariaveis = new LinkedHashMap<Long, BpmnVariavel>();
		// The LinkedHashMap keeps variables in the order their first row arrives. The first row
		// for an id is copied into a fresh object, and later rows only append their instances to
		// it. Rows for variable 7 with instances 1 and 2 and variable 9 with instance 3 give two
		// entries, 7 then 9.
		for (BpmnVariavel variavel : variaveis) {
			Long id = variavel.getId();
			BpmnVariavel variavelFromMap = mapVariaveis.get(id);
			if (variavelFromMap == null) {
				variavelFromMap = new BpmnVariavel();
				BeanUtils.copyProperties(variavel, variavelFromMap);
				mapVariaveis.put(id, variavelFromMap);
			} else {
				variavelFromMap.addAllInstanciaVariavel(variavel
						.getInstanciasVariavel());
			}
		}

		return mapVariaveis.values();
	}

	@Override
	public List<Map<String, Object>> getToAutocomplete(Integer maxResults,
			String value) {
		Map params = new HashMap();
		params.put("value", value);
		params.put("maxResults", maxResults);

		return this.queryForList("getToAutoComplete", params);
	}

	/**
	 * Builds one variable per row holding exactly one BpmnInstanciaVariavel from ID_INSTANCIA_VAR
	 * and FATOR, which the merge in getInfo relies on. rs.getLong returns 0 for SQL NULL, so a
	 * null id becomes 0.
	 */
	private BpmnVariavel build(ResultSet rs) throws SQLException {
		BpmnVariavel variavel = new BpmnVariavel();
		variavel.setDescricao(rs.getString("DESCR_VARIAVEL"));
		variavel.setVetor(ResultSetUtils.getBoolean(rs, "IND_VETOR"));
		TipoDado tipoDado = TipoDado.enumOfValue(rs.getString("TIPO_DADO"));
		variavel.setTipoDado(tipoDado);
		variavel.setId(rs.getLong("ID_VARIAVEL"));
		variavel.setNome(rs.getString("NOME_VARIAVEL"));

		BpmnInstanciaVariavel biv = new BpmnInstanciaVariavel();
		biv.setId(rs.getLong("ID_INSTANCIA_VAR"));
		biv.setFatorChar(rs.getString("FATOR"));

		variavel.addInstanciaVariavel(biv);

		return variavel;
	}

	/**
	 * Returns a query name and binds the matching filters: both non-empty gives getInAndNames,
	 * names only gives getByNames, and anything else gives getIn. When neither filter has
	 * elements, "ids" is bound exactly as passed, null or empty.
	 */
	private String getQueryNameAndIncludeParams(Collection<String> names,
			Collection<Long> ids, Map<String, Object> params) {
		final boolean includeNames = (names != null) && !names.isEmpty();
		final boolean includeIds = (ids != null) && !ids.isEmpty();

		String query;
		if (includeNames && includeIds) {
			query = "getInAndNames";
			params.put("ids", ids);
			params.put("names", names);
		} else if (includeNames) {
			query = "getByNames";
			params.put("names", names);
		} else {
			query = "getIn";
			params.put("ids", ids);
		}

		return query;
	}
}
