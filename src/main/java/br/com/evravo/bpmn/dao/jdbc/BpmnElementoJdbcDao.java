/*
 * Read-only lookups about a process element: its current flow number, its document text, and
 * counts of permissions and restrictions. Each one comes from a single statement key with a
 * single-value result.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnElementoDao;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnElementoJdbcDao extends JdbcDaoSupport implements
		IBpmnElementoDao {

	protected BpmnElementoJdbcDao(NamedParameterJdbcTemplate jdbcTemplate,
			Long idDefaultUser) throws Exception {
		super(jdbcTemplate, idDefaultUser);
	}

	@Override
	public Integer getCurrentFlow(Long idElemento) {
		Map<String, Long> params = Collections.singletonMap("elemento", idElemento);

		return queryForInt("getCurrentFlow", params);
	}

	@Override
	public String getDocumento(Long idElemento) {
		Map<String, Long> params = Collections.singletonMap("id", idElemento);

		// SingleColumnRowMapper with no required type returns the column value as the driver gives
		// it. The cast therefore assumes the document column comes back as a String.
		return (String) queryForObject("getDocumento", params, new SingleColumnRowMapper());
	}

	@Override
	public Number getCountPermissao(Long idInstancia, Long idElemento,
			Long idUsuario, Long idVersao) {
		Map<String, Long> params = new HashMap<String, Long>();

		params.put("instancia", idInstancia);
		params.put("elemento", idElemento);
		params.put("usuario", idUsuario);
		params.put("versao", idVersao);

		// The count is returned as Number because the untyped mapper keeps the driver's numeric
		// type, which need not be Integer.
		return (Number) queryForObject("getCountPermissao", params, new SingleColumnRowMapper());
	}

	@Override
	public Number getCountRestricoes(Long idElemento) {
		Map<String, Long> params = Collections.singletonMap("elemento", idElemento);

		return (Number) queryForObject("getCountRestricoes", params, new SingleColumnRowMapper());
	}

}
