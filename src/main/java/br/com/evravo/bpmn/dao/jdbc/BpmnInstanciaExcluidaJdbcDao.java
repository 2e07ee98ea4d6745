/*
 * Records and lists the instances a user has excluded, stored in table BPMN_INSTANCIA_EXC. count
 * and get page through a user's entries with inherited named statements, and delete removes a set
 * of instances for a user. insertAll writes many rows in one statement, built as literal SQL for
 * Oracle or DB2. Both dialect builders use the same shape: a UNION ALL of one-row selects aliased
 * NOVAS, filtered by NOT EXISTS so that instances already recorded for that user are skipped.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnInstanciaExcluidaDao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnInstanciaExcluidaJdbcDao extends JdbcDaoSupport implements IBpmnInstanciaExcluidaDao {

	protected BpmnInstanciaExcluidaJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	@Override
	public Integer count(Long usuario) {
		Map<String, Long> param = Collections.singletonMap("usuario", usuario);
		return queryForInt("count", param);
	}

	@Override
	public List<Map<String, Object>> get(Integer prevLastResult, Integer maxResults, Long usuario) {
		Map params = new HashMap();
		params.put("usuario", usuario);
		params.put("prevLastResult", prevLastResult);
		// prevLastResult is the number of rows already shown, and finalResult is the end of the
		// page as computed by the inherited getLimit.
		params.put("finalResult", getLimit(prevLastResult, maxResults));
		return queryForList("get", params);
	}

	@Override
	public void insertAll(List<Long> idsInstancia, Usuario usuario) {
		StringBuilder query = new StringBuilder();
		
		// The dialect is chosen before any SQL is built. Any other database throws
		// UnsupportedOperationException, and nothing is written.
		if (isOracle()){
			constructQueryOracle(idsInstancia, usuario, query);
		} else if (isDB2()){
			constructQueryDB2(idsInstancia, usuario, query);
		}else{
			throw new UnsupportedOperationException("Banco de dados não suportado para insert all!");
		}

        String sql = query.toString();
        // The ids and the user id are written into the SQL text itself, so the parameter map is
        // empty.
        Map params = new HashMap(0);
		loggerQuery(null, sql, params);
		getJdbcTemplate().update(sql, params);
	}

	@Override
	public void delete(Collection<Long> idsInstancia, Usuario usuario) {
		// usuario must be non-null. The whole idsInstancia collection is bound as the single
		// instancias parameter.
		Map params = new HashMap();
		params.put("usuario", usuario.getId());
		params.put("instancias", idsInstancia);
		update("delete", params);
	}
	
	/**
	 * Appends Oracle SQL to query. For ids [5, 7] and user 9, the source rows are SELECT 5 AS
	 * ID_INSTANCIA,9 AS ID_USUARIO, 9 AS COD_OPERADOR FROM DUAL UNION ALL SELECT 7 ... FROM DUAL,
	 * and the NOT EXISTS subquery tests ID_INSTANCIA IN ( 5 , 7 ) for user 9. An empty list leaves
	 * no separator to trim, so lastIndexOf returns -1 and delete throws
	 * StringIndexOutOfBoundsException.
	 */
	private void constructQueryOracle(List<Long> idsInstancia, Usuario usuario, StringBuilder query) {
		String union = " UNION ALL ";
		StringBuilder selectNotExist = new StringBuilder();
		int index;
		query.append("INSERT INTO BPMN_INSTANCIA_EXC (ID_INSTANCIA_EXC, ID_INSTANCIA, ID_USUARIO, COD_OPERADOR, DT_ALTERACAO, HR_ALTERACAO, CONCORRENCIA ) ");
		// Oracle takes each key from the sequence with NEXTVAL and stores CURRENT_DATE in both the
		// date column and the time column.
		query.append(" SELECT DBSM.SEQ_BPMN_INSTANCIA_EXC.NEXTVAL, ID_INSTANCIA, ID_USUARIO, COD_OPERADOR, CURRENT_DATE, CURRENT_DATE, 0 FROM (");
		Long idUsuario = usuario.getId(); 
		selectNotExist.append("SELECT * FROM BPMN_INSTANCIA_EXC WHERE ID_INSTANCIA IN ( ");
		String virgula = " , "; 
        for (Long id : idsInstancia) {
			query.append(" SELECT ");
			query.append(id).append(" AS ID_INSTANCIA,");
			query.append(idUsuario).append(" AS ID_USUARIO, ");
			query.append(idUsuario).append(" AS COD_OPERADOR");
			query.append(" FROM DUAL").append(union);
			
			selectNotExist.append(id).append(virgula);
		}
        
        index = selectNotExist.lastIndexOf(virgula);
        // Deleting up to length - 1 removes the last " ," but keeps its trailing space, so the
        // closing parenthesis follows a space.
        selectNotExist.delete(index, index + virgula.length() - 1);
        selectNotExist.append(")");
        selectNotExist.append(" AND ID_USUARIO = ").append(idUsuario);
        selectNotExist.append(" AND ID_INSTANCIA = NOVAS.ID_INSTANCIA");
        
        index = query.lastIndexOf(union);
		// The final UNION ALL is trimmed the same way, which leaves one space before ") NOVAS".
		query.delete(index, index + union.length() - 1);
		query.append(") NOVAS ");
		query.append("WHERE NOT EXISTS ( ");
		query.append(selectNotExist);
		query.append(") ");
	}
	
	/**
	 * Builds the same statement as constructQueryOracle, but uses SYSIBM.SYSDUMMY1 as the one-row
	 * table. It has the same behaviour on an empty list.
	 */
	private void constructQueryDB2(List<Long> idsInstancia, Usuario usuario, StringBuilder query) {
		String union = " UNION ALL ";
		StringBuilder selectNotExist = new StringBuilder();
		int index;
		query.append("INSERT INTO BPMN_INSTANCIA_EXC (ID_INSTANCIA_EXC, ID_INSTANCIA, ID_USUARIO, COD_OPERADOR, DT_ALTERACAO, HR_ALTERACAO, CONCORRENCIA ) ");
		// DB2 uses the NEXTVAL FOR syntax for the sequence and stores CURRENT_TIME in the time
		// column.
		query.append(" SELECT (NEXTVAL FOR DBSM.SEQ_BPMN_INSTANCIA_EXC), ID_INSTANCIA, ID_USUARIO, COD_OPERADOR, CURRENT_DATE, CURRENT_TIME, 0 FROM (");
		Long idUsuario = usuario.getId(); 
		selectNotExist.append("SELECT * FROM BPMN_INSTANCIA_EXC WHERE ID_INSTANCIA IN ( ");
		String virgula = " , "; 
        for (Long id : idsInstancia) {
			query.append(" SELECT ");
			query.append(id).append(" AS ID_INSTANCIA,");
			query.append(idUsuario).append(" AS ID_USUARIO, ");
			query.append(idUsuario).append(" AS COD_OPERADOR");
			query.append(" FROM SYSIBM.SYSDUMMY1").append(union);
			
			selectNotExist.append(id).append(virgula);
		}
        
        index = selectNotExist.lastIndexOf(virgula);
        selectNotExist.delete(index, index + virgula.length() - 1);
        selectNotExist.append(")");
        selectNotExist.append(" AND ID_USUARIO = ").append(idUsuario);
        selectNotExist.append(" AND ID_INSTANCIA = NOVAS.ID_INSTANCIA");
        
        index = query.lastIndexOf(union);
		query.delete(index, index + union.length() - 1);
		query.append(") NOVAS ");
		query.append("WHERE NOT EXISTS ( ");
		query.append(selectNotExist);
		query.append(") ");
	}

}
