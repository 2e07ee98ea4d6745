/*
 * Data access for process instances: creation, deletion and its permission check, flow images,
 * hierarchy lookups, and many paged listing and count views per user. Each method packs its
 * arguments into a named-parameter map and passes it, with a statement name, to an inherited
 * helper such as queryForList, queryForInt, queryForMap, queryForObject, update or insert. Paged
 * reads pass prevLastResult as the start of the window and finalResult as its end. The
 * status-based count and get methods pick their statement name at run time through getQueryName.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnInstanciaDao;
import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnInstanciaJdbcDao extends JdbcDaoSupport implements IBpmnInstanciaDao {

	protected BpmnInstanciaJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	@Override
	public byte[] getFluxo(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		// SingleColumnRowMapper expects exactly one selected column. Its value is cast to byte[],
		// so the statement must return binary content.
		return (byte[]) queryForObject("getFluxo", params, new SingleColumnRowMapper());
	}

	@Override
	public void insert(BpmnInstancia instancia) {
		Map params = new HashMap();
		// versao, situacao and usuario must all be non-null, and situacao is bound by its getValue
		// code.
		params.put("versao", instancia.getVersao().getId());
		params.put("situacao", instancia.getSituacao().getValue());
		params.put("usuario", instancia.getUsuario().getId());

		// The inherited insert returns the generated key, which is written back so the caller's
		// instance carries its new id.
		Long sequence = insert(params);
		instancia.setId(sequence);
	}

	@Override
	public void delete(Long idInstancia, Long idElemento, Long idUsuario) {
		Map params = new HashMap();
		params.put("idInstancia", idInstancia);
		params.put("idElemento", idElemento);
		params.put("idUsuario", idUsuario);
		
		// The statement is named deleteInstancia, not delete.
		update("deleteInstancia", params);
	}

	@Override
	public Integer isPermitidoDeletar(Long idInstancia, Long idElemento, Long idUsuario) {
		Map params = new HashMap();
		params.put("idInstancia", idInstancia);
		params.put("idElemento", idElemento);
		params.put("idUsuario", idUsuario);
		// Takes the same three ids as delete and returns the integer the isPermitidoDeletar
		// statement selects.
		return queryForInt("isPermitidoDeletar", params);
	}

	@Override
	public Map<String, Object> getProcesso(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		return queryForMap("getProcesso", params);
	}

	@Override
	public List<Map<String, Object>> getSteps(Long instancia, Usuario usuario) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("usuario", usuario.getId());

		return queryForList("getSteps", params);
	}

	@Override
	public String getSituacao(Long instancia) {
		Map<String, Long> params = Collections.singletonMap("instancia", instancia);
		return (String) queryForObject("getSituacao", params, new SingleColumnRowMapper());
	}

	@Override
	public Integer count(Status status, Long usuario) {
		Map<String, Long> param = Collections.singletonMap("usuario", usuario);
		
		// The statement name comes from status: for example, a status whose toString is FOO runs
		// countFOO here, and the matching get runs getFOO.
		String queryName = getQueryName(status, Boolean.TRUE);
		
		return queryForInt(queryName, param);
	}

	@Override
	public Integer countTiposProcessoToSearch(Long usuario, Long processo, Long versao, Long flowElemento) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("versao", versao);
		params.put("flowElemento", flowElemento);
		params.put("processo", processo);

		return queryForInt("countTiposProcessoToSearch", params);
	}

	@Override
	public List<Map<String, Object>> getTiposProcessoByVersion(Integer prevLastResult, Integer maxResults, Long usuario,
			Long processo, Long versao) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("prevLastResult", prevLastResult);
		// finalResult comes from getLimit, the same way as in the other paged listings.
		params.put("finalResult", getLimit(prevLastResult, maxResults));
		params.put("processo", processo);
		params.put("versao", versao);

		return queryForList("getTiposProcessoByVersion", params);
	}

	@Override
	public Integer countTiposProcessoByVersion(Long usuario, Long processo, Long versao) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("processo", processo);
		params.put("versao", versao);

		return queryForInt("countTiposProcessoByVersion", params);
	}

	@Override
	public List<Map<String, Object>> getTiposProcessoToSearch(Integer prevLastResult, Integer maxResults, Long usuario,
			Long versao, Long flowElemento, Long processo) {

		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("prevLastResult", prevLastResult);
		params.put("versao", versao);
		params.put("flowElemento", flowElemento);
		// Unlike the other paged reads, finalResult here is the plain sum: prevLastResult 20 and
		// maxResults 10 give 30. A null in either argument throws NullPointerException on
		// unboxing.
		params.put("finalResult", prevLastResult + maxResults);
		params.put("processo", processo);

		return queryForList("getTiposProcessoToSearch", params);
	}

	@Override
	public List<Map<String, Object>> getCriadasUsuarioAtivas(Long usuario, Integer maxResults) {

		Map params = new HashMap();
		params.put("usuario", usuario);
		// maxLine caps the number of rows directly, and no start offset is passed.
		params.put("maxLine", maxResults);

		return queryForList("getCriadasUsuarioAtivas", params);
	}

	@Override
	public Integer countCalendario(Long usuario, Date dataAlteracao) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("dataAlteracao", dataAlteracao);
		return queryForInt("countCalendario", params);
	}

	@Override
	public Integer countByMarcador(Long idUsuario, Long idMarcador) {

		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("marcador", idMarcador);

		return queryForInt("countByMarcador", params);
	}

	@Override
	public Integer countLidas(Long idUsuario) {

		Map<String, Long> params = Collections.singletonMap("usuario", idUsuario);
		return queryForInt("countLidas", params);
	}

	@Override
	public Integer countNaoLidas(Long idUsuario) {

		Map params = new HashMap();
		params.put("usuario", idUsuario);

		return queryForInt("countNaoLidas", params);
	}

	@Override
	public Map<String, Object> countAllUnread(Long idUsuario) {

		// Returns the statement's single row as a map from column name to value.
		return queryForMap("countAllUnread", Collections.singletonMap("usuario", idUsuario));
	}

	@Override
	public List<Map<String, Object>> getCalendario(Integer prevLastResult, Integer maxResults, Long usuario,
			Date dataAlteracao) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("prevLastResult", prevLastResult);
		params.put("finalResult", getLimit(prevLastResult, maxResults));
		params.put("dataAlteracao", dataAlteracao);
		
		return queryForList("getCalendario", params);
	}

	@Override
	public List<Map<String, Object>> getLidas(Integer prevLastResult, Integer maxResults, Long usuario) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("prevLastResult", prevLastResult);
		params.put("finalResult", getLimit(prevLastResult, maxResults));

		return queryForList("getLidas", params);
	}

	@Override
	public List<Map<String, Object>> getNaoLidas(Integer prevLastResult, Integer maxResults, Long usuario) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("prevLastResult", prevLastResult);
		params.put("finalResult", getLimit(prevLastResult, maxResults));

		return queryForList("getNaoLidas", params);
	}

	@Override
	public List<Map<String, Object>> getByMarcador(Integer prevLastResult, Integer maxResults, Long idUsuario,
			Long idMarcador) {

		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("prevLastResult", prevLastResult);
		params.put("finalResult", getLimit(prevLastResult, maxResults));
		params.put("marcador", idMarcador);

		return queryForList("getByMarcador", params);
	}

	@Override
	public List<Map<String, Object>> get(Status status, Integer prevLastResult, Integer maxResults, Long usuario) {
		
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("prevLastResult", prevLastResult);
		params.put("finalResult", getLimit(prevLastResult, maxResults));
		
		// Boolean.FALSE selects the get prefix, so this method reads the same status view that
		// count counts.
		String queryName = getQueryName(status, Boolean.FALSE);
		
		return queryForList(queryName, params);
	}

	@Override
	public List<Map<String, Object>> getTiposProcessosMenu(Long usuario) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		return queryForList("getTiposProcessosMenu", params);
	}

	@Override
	public byte[] getFluxoAnimate(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		return (byte[]) queryForObject("getFluxoAnimate", params, new SingleColumnRowMapper());
	}

	@Override
	public Number countByPermission(Long instancia, Usuario usuario) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		// usuario must be non-null. The Integer from queryForInt is returned as a Number.
		params.put("usuario", usuario.getId());
		return queryForInt("countByPermission", params);
	}

	@Override
	public Number getRaiz(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		return (Number) queryForObject("getRaiz", params, new SingleColumnRowMapper());
	}

	@Override
	public boolean hasSubOrSup(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		Number value = (Number) queryForObject("hasSubOrSup", params, new SingleColumnRowMapper());
		// A null result, or a value of 0 or less, gives false. Any positive value gives true.
		return value != null && value.longValue() > 0;
	}

	@Override
	public List<Map<String, Object>> getHierarchy(Long id) {
		Map<String, Long> params = Collections.singletonMap("id", id);
		return queryForList("getHierarchy", params);
	}

	
	/**
	 * Joins the prefix count or get with status.toString(). isCount is unboxed, so a null Boolean
	 * would throw NullPointerException; both callers pass Boolean.TRUE or Boolean.FALSE.
	 */
	private String getQueryName(Status status, Boolean isCount){
		
		StringBuilder sb = new StringBuilder();
		sb.append(isCount ? "count": "get");
		sb.append(status.toString());
		
		return sb.toString();
	}
}
