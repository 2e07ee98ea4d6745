/*
 * Loads the BPMN groups for a user with one named query. Each row carries one group, one process
 * and one version. The row mapper builds a small group, process and version tree for each row, and
 * getByUsuario then folds rows that share a group item into one group, kept in first-seen order.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnGrupoDao;
import br.com.evravo.bpmn.model.BpmnGrupo;
import br.com.evravo.bpmn.model.BpmnProcesso;
import br.com.evravo.bpmn.model.BpmnVersao;
import br.com.evravo.bpmn.model.Usuario;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnGrupoJdbcDao extends JdbcDaoSupport implements IBpmnGrupoDao {

	protected BpmnGrupoJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}

	@Override
	public Collection<BpmnGrupo> getByUsuario(Usuario usuario) {

		// usuario must be non-null, because its id is the only bind parameter.
		Map<String, Long> params = Collections.singletonMap("usuario", usuario.getId());
		Collection<BpmnGrupo> grupos = query("getByUsuario", params, new RowMapper<BpmnGrupo>() {
			@Override
			public BpmnGrupo mapRow(ResultSet rs, int i) throws SQLException {

				BpmnGrupo grupo = new BpmnGrupo();
				grupo.setItem(rs.getInt("ITEM_GRUPO"));
				grupo.setDescricao(rs.getString("DESCRICAO_GRUPO"));
				
				BpmnProcesso processo = new BpmnProcesso();
				processo.setDescricao(rs.getString("DESCRICAO_PROCESSO"));
				grupo.addProcesso(processo);
				
				BpmnVersao versao = new BpmnVersao();
				versao.setId(rs.getLong("ID_VERSAO"));
				versao.setCodigo(rs.getString("COD_VERSAO"));
				processo.addVersao(versao);

				return grupo;
			}
		});
		
		// When there are no rows the method returns null rather than an empty collection, so
		// callers must check for null.
		if(grupos == null || grupos.isEmpty())
			return null;
		
		// tratar os processos
		Map<Integer, BpmnGrupo> mapGrupos = new LinkedHashMap<Integer, BpmnGrupo>();
		// Groups are keyed by ITEM_GRUPO, and the LinkedHashMap keeps them in the order the query
		// returned them. Example: rows for items 1, 1 and 2 give two groups, and the first group
		// also receives the processes of the second row through addAllProcessos.
		for (BpmnGrupo grupo : grupos) {
			Integer item = grupo.getItem();
			BpmnGrupo grupoFromMap = mapGrupos.get(item);
			if(grupoFromMap == null){
				grupoFromMap = new BpmnGrupo();
				// The first row for an item is copied into a new group, and that group collects
				// the processes of later rows with the same item.
				BeanUtils.copyProperties(grupo, grupoFromMap);
				mapGrupos.put(item, grupoFromMap);
			}else{
				grupoFromMap.addAllProcessos(grupo.getProcessos());
			}
		}
		
		return mapGrupos.values();
	}

}
