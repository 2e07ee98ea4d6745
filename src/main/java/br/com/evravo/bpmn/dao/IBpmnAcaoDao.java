package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.lib.DataBase;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnAcaoDao {
	DataBase detectDatabase();

	Integer countByInstancia(Long id, Long usuarioId, Usuario usuarioLogado);

	Map<String, Object> getFatorClob(Long id);

	List<Map<String, Object>> queryForListFromSQL(String instrucao, Map<String, Object> parametros);

	Collection<BpmnAcao> getByInstancia(Long id, Long usuarioId, Usuario usuarioLogado, Collection<String> campos);

	Collection<BpmnAcao> getByInstanciaX(Long id, Long usuarioId, Usuario usuarioLogado, Collection<String> campos);

	Integer countByInstanciaX(Long id, Long usuarioId, Usuario usuarioLogado);
}
