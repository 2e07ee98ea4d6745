/*
 * Records which process-instance elements a user has marked as read, in the BPMN_INSTANCIA_LIDA
 * table. Single inserts, lookups, deletes and counts put their values in a parameter map and run a
 * named statement through the inherited JdbcDaoSupport helpers. insertAll instead builds one
 * multi-row INSERT, and its syntax depends on whether the database is Oracle or DB2. The id
 * returned by insert is written back onto the model object, and lookups map rows to markers
 * holding only their own id and a bare element with its id.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnInstanciaMarcadorLeituraDao;
import br.com.evravo.bpmn.model.BpmnInstanciaElemento;
import br.com.evravo.bpmn.model.BpmnInstanciaMarcadorLeitura;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnInstanciaMarcadorLeituraJdbcDao extends JdbcDaoSupport implements IBpmnInstanciaMarcadorLeituraDao {
	protected BpmnInstanciaMarcadorLeituraJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}
	@Override
	public void insert(BpmnInstanciaMarcadorLeitura iml) {
		// The key returned by the inherited insert becomes the marker's id, so callers can use it
		// right after this call.
		Long sequence = insert(getParamsToInsert(iml));
		iml.setId(sequence);
	}
	@Override
	public void insertAll(List<Long> idsInstanciaElemento, Long idUsuario) {
		// The ids and user are written straight into the SQL text, so the parameter map sent with
		// it stays empty. Any database other than Oracle or DB2 throws before anything runs.
		StringBuilder query = new StringBuilder();
		if(isOracle()){
			constructQueryOracle(idsInstanciaElemento, idUsuario, query);
		}
		else if(isDB2()){
			constructQueryDB2(idsInstanciaElemento, idUsuario, query);
		}
		else{
			throw new UnsupportedOperationException("Banco de dados não suportado para insert all!");
		}
		
		String sql = query.toString();
		Map params = new HashMap(0);
		loggerQuery(null, sql, params);
		getJdbcTemplate().update(sql, params);
	}
	@Override
	public Collection<BpmnInstanciaMarcadorLeitura> getByElementos(Collection<Long> idsInstanciaElemento, Long idUsuario) {
		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("idsInstanciaElemento", idsInstanciaElemento);
		// Each row yields a marker with only ID_INSTANCIA_LIDA and a new element holding
		// ID_INSTANCIA_ELE; user and other fields stay unset.
		return query("getByElementos", params, new RowMapper<BpmnInstanciaMarcadorLeitura>() {
			@Override
			public BpmnInstanciaMarcadorLeitura mapRow(ResultSet rs, int i) throws SQLException {
				BpmnInstanciaMarcadorLeitura iml = new BpmnInstanciaMarcadorLeitura();
				iml.setId(rs.getLong("ID_INSTANCIA_LIDA"));
				BpmnInstanciaElemento ie = new BpmnInstanciaElemento();
				ie.setId(rs.getLong("ID_INSTANCIA_ELE"));
				iml.setInstanciaElemento(ie);
				return iml;
			}
		});
	}
	@Override
	public void delete(Long idUsuario, Long idInstanciaElemento) {
		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("instanciaElemento", idInstanciaElemento);
		update("delete", params);
	}
	@Override
	public void deleteAll(Collection<Long> idsInstanciaElemento, Long idUsuario) {
		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("instanciaElemento", idsInstanciaElemento);
		update("delete", params);
	}
	@Override
	public Number countElementoLido(BpmnInstanciaMarcadorLeitura iml) {
		Map params = new HashMap();
		params.put("usuario", iml.getUsuario().getId());
		params.put("instanciaElemento", iml.getInstanciaElemento().getId());
		// The count comes back through queryForInt and is returned as a Number.
		return queryForInt("countElementoLido", params);
	}
	@Override
	public List<Map<String, Object>> getByElementosToMap(Collection<Long> idsInstanciaElemento, Long idUsuario) {
		Map params = new HashMap();
		params.put("usuario", idUsuario);
		params.put("idsInstanciaElemento", idsInstanciaElemento);
		// Runs the same 'getByElementos' statement as getByElementos, but returns each row as a
		// column-name map instead of mapping it to a marker.
		return queryForList("getByElementos", params);
	}
	/**
	 * Only the element id and user id go into the map; no id or audit columns are supplied here.
	 */
	private Map getParamsToInsert(BpmnInstanciaMarcadorLeitura iml){
		Map params = new HashMap();
		params.put("idInstanciaElemento", iml.getInstanciaElemento().getId());
		params.put("idUsuario", iml.getUsuario().getId());
		return params;
	}
	private void constructQueryDB2(List<Long> idsInstanciaElemento, Long idUsuario, StringBuilder query) {
		query.append("INSERT INTO BPMN_INSTANCIA_LIDA");
		query.append(" (");
		query.append(" ID_INSTANCIA_LIDA,");
		query.append(" ID_INSTANCIA_ELE,");
		query.append(" ID_USUARIO,");
		query.append(" COD_OPERADOR,");
		query.append(" DT_ALTERACAO,");
		query.append(" HR_ALTERACAO,");
		query.append(" CONCORRENCIA");
		query.append(" )");
		query.append(" VALUES");

		// Builds one parenthesised row per id, each taking its id from the DB2 sequence, using the
		// user as both ID_USUARIO and COD_OPERADOR, the current date and time, and CONCORRENCIA 0.
		// A comma follows every row but the last, so ids [5, 7] give two rows joined by one comma.
		// An empty list leaves nothing after VALUES, so the list must be non-empty.
		int size = idsInstanciaElemento.size();
		for (int i = 0; i < size; i++) {
			query.append(" (");
			query.append(" NEXTVAL FOR DBSM.SEQ_BPMN_INSTANCIA_LIDA,");
			query.append(idsInstanciaElemento.get(i)+",");
			query.append(idUsuario+",");
			query.append(idUsuario+",");
			query.append("CURRENT_DATE,");
			query.append("CURRENT_TIME,");
			query.append(0);
			query.append(" )");
			if(i != (size - 1)){
				query.append(",");
			}
		}
	}
	private void constructQueryOracle(List<Long> idsInstanciaElemento, Long idUsuario, StringBuilder query) {
		String union = " UNION ALL ";
		query.append("INSERT INTO BPMN_INSTANCIA_LIDA (ID_INSTANCIA_LIDA, ID_INSTANCIA_ELE, ID_USUARIO, COD_OPERADOR, DT_ALTERACAO, HR_ALTERACAO, CONCORRENCIA ) ( ");
		// Oracle gets one SELECT FROM DUAL per id, joined by UNION ALL and wrapped in an outer
		// SELECT that draws the sequence value once per row.
		query.append(" SELECT DBSM.SEQ_BPMN_INSTANCIA_LIDA.NEXTVAL, ID_INSTANCIA_ELE, ID_USUARIO, COD_OPERADOR, CURRENT_DATE, CURRENT_DATE, 0 FROM (");
		for (Number idIe : idsInstanciaElemento) {
			query.append(" SELECT ");
			query.append(idIe).append(" AS ID_INSTANCIA_ELE,");
			query.append(idUsuario).append(" AS ID_USUARIO, ");
			query.append(idUsuario).append(" AS COD_OPERADOR");
			query.append(" FROM DUAL").append(union);
		}
		// The loop leaves a trailing ' UNION ALL ' of 11 characters. Deleting from its start to
		// start+10 drops all of it but the last space, so the text ends 'FROM DUAL ' before '))'
		// closes the inner and outer selects. With no ids, lastIndexOf returns -1 and delete
		// throws StringIndexOutOfBoundsException.
		int index = query.lastIndexOf(union);
		query.delete(index, index + union.length() -1);
		query.append("))");
	}
}
